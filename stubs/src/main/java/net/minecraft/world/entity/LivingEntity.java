// Stand-in for Minecraft's LivingEntity (not the real class): health, damage through Forge's
// attack and hurt events, and falls through the fall event.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import java.util.UUID;

public abstract class LivingEntity extends Entity {
    private float health = 20.0F;

    protected LivingEntity(UUID uuid, Level level) { super(uuid, level); }

    public float getHealth() { return health; }
    public void m_21153_(float value) { health = Math.max(0.0F, Math.min(value, m_21233_())); }
    public float m_21233_() { return 20.0F; }
    public boolean isDeadOrDying() { return health <= 0.0F; }

    public abstract ItemStack m_21120_(InteractionHand hand);

    /** Returns whether damage was dealt. */
    public boolean m_6469_(DamageSource source, float amount) {
        // No armor, effects or invulnerability ticks reduce or block damage here, unlike the game.
        if (isDeadOrDying()) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source))) return false;
        LivingHurtEvent hurt = new LivingHurtEvent(this, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt)) return false;
        m_21153_(health - hurt.getAmount());
        if (isDeadOrDying()) die(source);
        return true;
    }

    /** Falls of more than three blocks hurt one point per further block. */
    public boolean causeFallDamage(float distance) {
        LivingFallEvent event = new LivingFallEvent(this, distance, 1.0F);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        int damage = (int) Math.ceil((event.getDistance() - 3.0F) * event.getDamageMultiplier());
        return damage > 0 && m_6469_(new DamageSource("fall", null), damage);
    }

    public void m_6074_() { m_6469_(new DamageSource("genericKill", null), Float.MAX_VALUE); }

    /**
     * Empty in this stub; the game's die fires Forge's death event and drops loot.
     */
    protected void die(DamageSource source) {}
}
