// Stand-in for Minecraft's FoodData (not the real class): food level and saturation.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;

    public void m_38705_(int level) { foodLevel = level; }
    public void m_38717_(float saturation) { saturationLevel = saturation; }
    public int getFoodLevel() { return foodLevel; }
    public float getSaturationLevel() { return saturationLevel; }

    public void eat(FoodProperties food) {
        foodLevel = Math.min(20, foodLevel + food.nutrition());
        saturationLevel = Math.min(foodLevel, saturationLevel + food.nutrition() * food.saturation() * 2.0F);
    }
}
