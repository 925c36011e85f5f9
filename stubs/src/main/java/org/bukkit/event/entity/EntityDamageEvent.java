// Stand-in for the Bukkit API: damage done to a mob, and its cause.
package org.bukkit.event.entity;

public class EntityDamageEvent {
    public enum DamageCause {
        ENTITY_ATTACK, PROJECTILE, FALL, FIRE, FIRE_TICK, LAVA, DROWNING
    }

    private final DamageCause cause;

    public EntityDamageEvent(DamageCause cause) {
        this.cause = cause;
    }

    public DamageCause getCause() {
        return cause;
    }
}
