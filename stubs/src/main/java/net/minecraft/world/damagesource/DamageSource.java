// Stand-in for Minecraft's DamageSource (not the real class): a kind of damage and the entity
// behind it, if any.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String type;
    private final Entity attacker;

    public DamageSource(String type, Entity attacker) {
        this.type = type;
        this.attacker = attacker;
    }

    public Entity m_7639_() { return attacker; }
}
