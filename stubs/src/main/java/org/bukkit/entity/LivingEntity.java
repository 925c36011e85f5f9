// Stand-in for the Bukkit API: a mob, with its type and the damage that last hit it.
package org.bukkit.entity;

import org.bukkit.event.entity.EntityDamageEvent;

public class LivingEntity {
    private final EntityType type;
    private final EntityDamageEvent lastDamageCause;

    public LivingEntity(EntityType type, EntityDamageEvent lastDamageCause) {
        this.type = type;
        this.lastDamageCause = lastDamageCause;
    }

    public EntityType getType() {
        return type;
    }

    public EntityDamageEvent getLastDamageCause() {
        return lastDamageCause;
    }
}
