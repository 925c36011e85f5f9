/*
 * Adds configurable extra item drops when certain mobs die, plus an admin command that reloads the
 * config, disables the plugin or sends a page message. onEnable merges the bundled defaults into
 * the config file and registers this same object as the listener. Each of the thirteen death
 * handlers below then runs for every entity death and acts only on its own entity type. Each
 * handler reads its Mobs.<Name>.Chance and Mobs.<Name>.Drop values fresh from the config on each
 * death, so a config reload takes effect on the next kill.
 */
package me.PribeRa.ArchonSpawners;

import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Serves as both the plugin and the event listener; apart from Prefix it keeps no state of its
 * own, and all settings come from getConfig.
 */
public class Main extends JavaPlugin implements Listener {

    @Override
    public void onEnable() {
    	Bukkit.getServer().getLogger().info("ArchonSpawners Enabled!");
    	// copyDefaults(true) fills in any keys missing from the loaded config with values from the
    	// default config in the jar, and saveConfig writes the merged result to disk, so a fresh
    	// install gets a complete file.
    	getConfig().options().copyDefaults(true);
    	saveConfig();
    	// Registering this instance hooks every @EventHandler method in the class; without this
    	// call none of the drop handlers would fire.
    	getServer().getPluginManager().registerEvents(this, this);
    }

    @Override
    public void onDisable() {
    	Bukkit.getServer().getLogger().info("ArchonSpawners Shutdown!");
    }
  
    /**
     * The empty strings between adjacent ChatColor values turn the expression into string
     * concatenation, so the colour and bold codes are joined as text.
     */
    String Prefix = ChatColor.RED + "" + ChatColor.BOLD + "Archon" + ChatColor.GRAY + "" + ChatColor.BOLD + "Spawners" + ChatColor.DARK_GRAY + "" + ChatColor.BOLD + " >> ";
    
    /**
     * Answers to both the as and ArchonSpawners command names and returns true on every path. A
     * sender without As.use, or one who gives an unknown subcommand, therefore gets no reply and
     * no usage text from the server.
     */
    public boolean onCommand(CommandSender p, Command cmd, String commandLabel, String[] args) {
	       if ((cmd.getName().equalsIgnoreCase("as") || cmd.getName().equalsIgnoreCase("ArchonSpawners")) && p.hasPermission("As.use")) {
	    	   // With no arguments, the three subcommand names are listed as help.
	    	   if (args.length == 0) {
	    		   p.sendMessage(Prefix + (ChatColor.RED + "/As Reload"));
	 		      	p.sendMessage(Prefix + (ChatColor.RED + "/As Disable"));
	 		      	p.sendMessage(Prefix + (ChatColor.RED + "/As Page"));
	    		   return true;
	    	   }
	    	   // Subcommands match without regard to case. If the sender lacks the sub-permission,
	    	   // control falls through to the later checks, none of which match, and ends silently
	    	   // at the final return true.
	    	   if (args[0].equalsIgnoreCase("reload")) {
	    			if (p.hasPermission("As.reload")) {
	    				// Looks the plugin up by name and rereads its config from disk; the
	    				// handlers read the config on each death, so new chances and drop lists
	    				// apply from the next kill.
	    				Bukkit.getServer().getPluginManager().getPlugin("ArchonSpawners").reloadConfig();
	    				p.sendMessage(Prefix + (ChatColor.GREEN + "Plugin (and config) Reloaded"));
	    				return true;
	    			}
	    	   }
	    	   if (args[0].equalsIgnoreCase("page")) {
	    			if (p.hasPermission("As.page")) {
	    				// Calls enablePlugin on this plugin before sending a chat line that points
	    				// to the resource page.
	    				Bukkit.getPluginManager().enablePlugin(this);
	    				p.sendMessage(Prefix + (ChatColor.GREEN + "Spigot Thread https://plugins.example/resources/archonspawners/"));
	    				return true;
	    			}
	    	   }
	    	   // The reply goes out before disablePlugin is called. Disabling unregisters this
	    	   // object's handlers, so extra drops stop until the plugin is enabled again.
	    	   if (args[0].equalsIgnoreCase("disable") && p.hasPermission("As.disable")) {
	    		   p.sendMessage(Prefix + (ChatColor.GREEN + "Plugin Disabled. To Enable it again, Reload the server!"));
	    		   Bukkit.getPluginManager().disablePlugin(this);
	    		   return true;
	    	   }
	       }
		return true;

 }
 
   @EventHandler
   public void onDeathPigman(EntityDeathEvent e) {
      Random random = new Random();
      
      // nextInt(99) yields 0 to 98, and the check below passes when the roll is at most the
      // configured value. With Chance 25, rolls 0 to 25 pass, which is 26 of 99. With Chance 0, a
      // roll of 0 still passes, and any value of 98 or more always passes. A missing key reads as
      // 0.
      int chance = random.nextInt(99);
      
      // getLastDamageCause can be null; cause then stays null, matches none of the allowed causes,
      // and no drops are added.
      DamageCause cause = e.getEntity().getLastDamageCause() == null ? null : e.getEntity().getLastDamageCause().getCause();
      
      // Extra drops come only from melee, projectile, fall, fire, fire tick or lava deaths; other
      // causes, such as explosions or suffocation, add nothing.
      if (e.getEntityType() == EntityType.PIG_ZOMBIE && (cause == DamageCause.ENTITY_ATTACK || cause == DamageCause.PROJECTILE || cause == DamageCause.FALL || cause == DamageCause.FIRE || cause == DamageCause.FIRE_TICK || cause == DamageCause.LAVA) && (chance <= getConfig().getInt("Mobs.ZombiePigman.Chance") || getConfig().getInt("Mobs.ZombiePigman.Chance") == 100))
      {
         // Each entry is a Material name, upper-cased before lookup, so lower-case names in the
         // config still match. Each entry adds one stack of amount 1, so a repeated entry adds a
         // repeated stack.
         List<String> drops = getConfig().getStringList("Mobs.ZombiePigman.Drop");
         for (String drop : drops)
         {
        	 drop.toUpperCase();
            // Material.valueOf throws IllegalArgumentException for an unknown name. That exception
            // leaves the handler, so entries after a bad one are skipped while the ones before it
            // have already been added.
            e.getDrops().add(new ItemStack(Material.valueOf(drop.toUpperCase()),1));
         }
         return;
      }
   }
   
   @EventHandler
   public void onDeathVillager(EntityDeathEvent e) {
      Random random = new Random();
      
      int chance = random.nextInt(99);
      
      DamageCause cause = e.getEntity().getLastDamageCause() == null ? null : e.getEntity().getLastDamageCause().getCause();
      
      // Same chance and cause rules as the pigman handler, applied to villager deaths with the
      // Mobs.Villager keys.
      if (e.getEntityType() == EntityType.VILLAGER && (cause == DamageCause.ENTITY_ATTACK || cause == DamageCause.PROJECTILE || cause == DamageCause.FALL || cause == DamageCause.FIRE || cause == DamageCause.FIRE_TICK || cause == DamageCause.LAVA) && (chance <= getConfig().getInt("Mobs.Villager.Chance") || getConfig().getInt("Mobs.Villager.Chance") == 100))
      {
         // Stacks are appended to e.getDrops(), so the mob's normal drops still fall alongside
         // them.
         List<String> drops = getConfig().getStringList("Mobs.Villager.Drop");
         for (String drop : drops)
         {
        	 drop.toUpperCase();
            e.getDrops().add(new ItemStack(Material.valueOf(drop.toUpperCase()),1));
         }
         return;
      }
   }
     
   @EventHandler
   public void onDeathWolf(EntityDeathEvent e) {
      Random random = new Random();
      
      int chance = random.nextInt(99);
      
      DamageCause cause = e.getEntity().getLastDamageCause() == null ? null : e.getEntity().getLastDamageCause().getCause();
      
      // Wolf deaths, configured under Mobs.Wolf.
      if (e.getEntityType() == EntityType.WOLF && (cause == DamageCause.ENTITY_ATTACK || cause == DamageCause.PROJECTILE || cause == DamageCause.FALL || cause == DamageCause.FIRE || cause == DamageCause.FIRE_TICK || cause == DamageCause.LAVA) && (chance <= getConfig().getInt("Mobs.Wolf.Chance") || getConfig().getInt("Mobs.Wolf.Chance") == 100))
      {
         List<String> drops = getConfig().getStringList("Mobs.Wolf.Drop");
         for (String drop : drops)
         {
        	 drop.toUpperCase();
            e.getDrops().add(new ItemStack(Material.valueOf(drop.toUpperCase()),1));
         }
         return;
      }
   }
   
   @EventHandler
   public void onDeathEnderman(EntityDeathEvent e) {
      Random random = new Random();
      
      int chance = random.nextInt(99);
      
      DamageCause cause = e.getEntity().getLastDamageCause() == null ? null : e.getEntity().getLastDamageCause().getCause();
      
      // Enderman deaths, configured under Mobs.Enderman.
      if (e.getEntityType() == EntityType.ENDERMAN && (cause == DamageCause.ENTITY_ATTACK || cause == DamageCause.PROJECTILE || cause == DamageCause.FALL || cause == DamageCause.FIRE || cause == DamageCause.FIRE_TICK || cause == DamageCause.LAVA) && (chance <= getConfig().getInt("Mobs.Enderman.Chance") || getConfig().getInt("Mobs.Enderman.Chance") == 100))
      {
         List<String> drops = getConfig().getStringList("Mobs.Enderman.Drop");
         for (String drop : drops)
         {
        	 drop.toUpperCase();
            e.getDrops().add(new ItemStack(Material.valueOf(drop.toUpperCase()),1));
         }
         return;
      }
   }
  
   @EventHandler
  public void onDeathCreeper(EntityDeathEvent e) {
     Random random = new Random();
     
     int chance = random.nextInt(99);
     
     DamageCause cause = e.getEntity().getLastDamageCause() == null ? null : e.getEntity().getLastDamageCause().getCause();
     
     // Creeper deaths, configured under Mobs.Creeper; a creeper that blows itself up gets no extra
     // drops, because explosion is not an allowed cause.
     if (e.getEntityType() == EntityType.CREEPER && (cause == DamageCause.ENTITY_ATTACK || cause == DamageCause.PROJECTILE || cause == DamageCause.FALL || cause == DamageCause.FIRE || cause == DamageCause.FIRE_TICK || cause == DamageCause.LAVA) && (chance <= getConfig().getInt("Mobs.Creeper.Chance") || getConfig().getInt("Mobs.Creeper.Chance") == 100))
     {
        List<String> drops = getConfig().getStringList("Mobs.Creeper.Drop");
        for (String drop : drops)
        {
       	 drop.toUpperCase();
           e.getDrops().add(new ItemStack(Material.valueOf(drop.toUpperCase()),1));
        }
        return;
     }
  }

  @EventHandler
  public void onDeathIronGolem(EntityDeathEvent e) {
     Random random = new Random();
     
     int chance = random.nextInt(99);
     
     DamageCause cause = e.getEntity().getLastDamageCause() == null ? null : e.getEntity().getLastDamageCause().getCause();
     
     // Iron golem deaths, configured under Mobs.IronGolem.
     if (e.getEntityType() == EntityType.IRON_GOLEM && (cause == DamageCause.ENTITY_ATTACK || cause == DamageCause.PROJECTILE || cause == DamageCause.FALL || cause == DamageCause.FIRE || cause == DamageCause.FIRE_TICK || cause == DamageCause.LAVA) && (chance <= getConfig().getInt("Mobs.IronGolem.Chance") || getConfig().getInt("Mobs.IronGolem.Chance") == 100))
     {
        List<String> drops = getConfig().getStringList("Mobs.IronGolem.Drop");
        for (String drop : drops)
        {
       	 drop.toUpperCase();
           e.getDrops().add(new ItemStack(Material.valueOf(drop.toUpperCase()),1));
        }
        return;
     }
  }
  
  @EventHandler
  public void onDeathBlaze(EntityDeathEvent e) {
     Random random = new Random();
     
     int chance = random.nextInt(99);
     
     DamageCause cause = e.getEntity().getLastDamageCause() == null ? null : e.getEntity().getLastDamageCause().getCause();
     
     // Blaze deaths, configured under Mobs.Blaze; fire and lava deaths are on the allowed list.
     if (e.getEntityType() == EntityType.BLAZE && (cause == DamageCause.ENTITY_ATTACK || cause == DamageCause.PROJECTILE || cause == DamageCause.FALL || cause == DamageCause.FIRE || cause == DamageCause.FIRE_TICK || cause == DamageCause.LAVA) && (chance <= getConfig().getInt("Mobs.Blaze.Chance") || getConfig().getInt("Mobs.Blaze.Chance") == 100))
     {
        List<String> drops = getConfig().getStringList("Mobs.Blaze.Drop");
        for (String drop : drops)
        {
       	 drop.toUpperCase();
           e.getDrops().add(new ItemStack(Material.valueOf(drop.toUpperCase()),1));
        }
        return;
     }
  }
 
  @EventHandler
  public void onDeathSpider(EntityDeathEvent e) {
     Random random = new Random();
     
     int chance = random.nextInt(99);
     
     DamageCause cause = e.getEntity().getLastDamageCause() == null ? null : e.getEntity().getLastDamageCause().getCause();
     
     // Spider deaths, configured under Mobs.Spider.
     if (e.getEntityType() == EntityType.SPIDER && (cause == DamageCause.ENTITY_ATTACK || cause == DamageCause.PROJECTILE || cause == DamageCause.FALL || cause == DamageCause.FIRE || cause == DamageCause.FIRE_TICK || cause == DamageCause.LAVA) && (chance <= getConfig().getInt("Mobs.Spider.Chance") || getConfig().getInt("Mobs.Spider.Chance") == 100))
     {
        List<String> drops = getConfig().getStringList("Mobs.Spider.Drop");
        for (String drop : drops)
        {
       	 drop.toUpperCase();
           e.getDrops().add(new ItemStack(Material.valueOf(drop.toUpperCase()),1));
        }
        return;
     }
  }
  
  @EventHandler
  public void onDeathChicken(EntityDeathEvent e) {
     Random random = new Random();
     
     int chance = random.nextInt(99);
     
     DamageCause cause = e.getEntity().getLastDamageCause() == null ? null : e.getEntity().getLastDamageCause().getCause();
     
     // Chicken deaths, configured under Mobs.Chicken.
     if (e.getEntityType() == EntityType.CHICKEN && (cause == DamageCause.ENTITY_ATTACK || cause == DamageCause.PROJECTILE || cause == DamageCause.FALL || cause == DamageCause.FIRE || cause == DamageCause.FIRE_TICK || cause == DamageCause.LAVA) && (chance <= getConfig().getInt("Mobs.Chicken.Chance") || getConfig().getInt("Mobs.Chicken.Chance") == 100))
     {
        List<String> drops = getConfig().getStringList("Mobs.Chicken.Drop");
        for (String drop : drops)
        {
       	 drop.toUpperCase();
           e.getDrops().add(new ItemStack(Material.valueOf(drop.toUpperCase()),1));
        }
        return;
     }
  }
  
  @EventHandler
  public void onDeathPig(EntityDeathEvent e) {
     Random random = new Random();
     
     int chance = random.nextInt(99);
     
     DamageCause cause = e.getEntity().getLastDamageCause() == null ? null : e.getEntity().getLastDamageCause().getCause();
     
     // Pig deaths, configured under Mobs.Pig.
     if (e.getEntityType() == EntityType.PIG && (cause == DamageCause.ENTITY_ATTACK || cause == DamageCause.PROJECTILE || cause == DamageCause.FALL || cause == DamageCause.FIRE || cause == DamageCause.FIRE_TICK || cause == DamageCause.LAVA) && (chance <= getConfig().getInt("Mobs.Pig.Chance") || getConfig().getInt("Mobs.Pig.Chance") == 100))
     {
        List<String> drops = getConfig().getStringList("Mobs.Pig.Drop");
        for (String drop : drops)
        {
       	 drop.toUpperCase();
           e.getDrops().add(new ItemStack(Material.valueOf(drop.toUpperCase()),1));
        }
        return;
     }
  }
  
  @EventHandler
  public void onDeathCow(EntityDeathEvent e) {
     Random random = new Random();
     
     int chance = random.nextInt(99);
     
     DamageCause cause = e.getEntity().getLastDamageCause() == null ? null : e.getEntity().getLastDamageCause().getCause();
     
     // Cow deaths, configured under Mobs.Cow.
     if (e.getEntityType() == EntityType.COW && (cause == DamageCause.ENTITY_ATTACK || cause == DamageCause.PROJECTILE || cause == DamageCause.FALL || cause == DamageCause.FIRE || cause == DamageCause.FIRE_TICK || cause == DamageCause.LAVA) && (chance <= getConfig().getInt("Mobs.Cow.Chance") || getConfig().getInt("Mobs.Cow.Chance") == 100))
     {
        List<String> drops = getConfig().getStringList("Mobs.Cow.Drop");
        for (String drop : drops)
        {
       	 drop.toUpperCase();
           e.getDrops().add(new ItemStack(Material.valueOf(drop.toUpperCase()),1));
        }
        return;
     }
  }
  
  @EventHandler
  public void onDeathSkeleton(EntityDeathEvent e) {
     Random random = new Random();
     
     int chance = random.nextInt(99);
     
     DamageCause cause = e.getEntity().getLastDamageCause() == null ? null : e.getEntity().getLastDamageCause().getCause();
     
     // Skeleton deaths, configured under Mobs.Skeleton.
     if (e.getEntityType() == EntityType.SKELETON && (cause == DamageCause.ENTITY_ATTACK || cause == DamageCause.PROJECTILE || cause == DamageCause.FALL || cause == DamageCause.FIRE || cause == DamageCause.FIRE_TICK || cause == DamageCause.LAVA) && (chance <= getConfig().getInt("Mobs.Skeleton.Chance") || getConfig().getInt("Mobs.Skeleton.Chance") == 100))
     {
        List<String> drops = getConfig().getStringList("Mobs.Skeleton.Drop");
        for (String drop : drops)
        {
       	 drop.toUpperCase();
           e.getDrops().add(new ItemStack(Material.valueOf(drop.toUpperCase()),1));
        }
        return;
     }
  }
  
  @EventHandler
  public void onDeathZombie(EntityDeathEvent e) {
     Random random = new Random();
     
     int chance = random.nextInt(99);
     
     DamageCause cause = e.getEntity().getLastDamageCause() == null ? null : e.getEntity().getLastDamageCause().getCause();
     
     // Zombie deaths, configured under Mobs.Zombie; the type check is exact, so zombie pigmen
     // reach only their own handler.
     if (e.getEntityType() == EntityType.ZOMBIE && (cause == DamageCause.ENTITY_ATTACK || cause == DamageCause.PROJECTILE || cause == DamageCause.FALL || cause == DamageCause.FIRE || cause == DamageCause.FIRE_TICK || cause == DamageCause.LAVA) && (chance <= getConfig().getInt("Mobs.Zombie.Chance") || getConfig().getInt("Mobs.Zombie.Chance") == 100))
     {
        List<String> drops = getConfig().getStringList("Mobs.Zombie.Drop");
        // Leaves early on a null list; an empty list simply runs the loop zero times and adds
        // nothing.
        if (drops == null) return;
        for (String drop : drops)
        {
       	 drop.toUpperCase();
           e.getDrops().add(new ItemStack(Material.valueOf(drop.toUpperCase()),1));
        }
        return;
     }
  }
}
