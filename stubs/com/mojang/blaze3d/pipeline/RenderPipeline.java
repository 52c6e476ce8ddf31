// Stand-in for Minecraft's render pipeline: a name, since the stand-in renderer draws no pixels.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String name) {
}
