// Stand-in for the Bukkit API: the materials that ArchonSpawners' config.yml names.
package org.bukkit;

public enum Material {
    ARROW, BLAZE_ROD, BONE, EMERALD, ENDER_PEARL, FEATHER, GOLD_NUGGET, GUNPOWDER, IRON_INGOT, LEATHER, PORKCHOP,
    ROTTEN_FLESH, STRING
}
