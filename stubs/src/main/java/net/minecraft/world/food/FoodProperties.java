// Stand-in for Minecraft's FoodProperties (not the real class).
package net.minecraft.world.food;

public record FoodProperties(int nutrition, float saturation) {}
