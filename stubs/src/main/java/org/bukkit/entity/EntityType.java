// Stand-in for the Bukkit API (up to 1.15): the mob types that ArchonSpawners handles.
package org.bukkit.entity;

public enum EntityType {
    PIG_ZOMBIE, VILLAGER, WOLF, ENDERMAN, CREEPER, IRON_GOLEM, BLAZE, SPIDER, CHICKEN, PIG, COW, SKELETON, ZOMBIE
}
