// Stand-in for Minecraft's ResourceKey: the identifier of a registry entry such as a dimension.
package net.minecraft.resources;

public record ResourceKey(Identifier identifier) {
}
