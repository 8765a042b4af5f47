/*
 * Plugin entry point that exposes itself statically and starts the golem drop listener when
 * enabled.
 */
package me.spigot.vakaris;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    public static Main main;

    @Override
    public void onEnable() {
        // Must precede creating the listener, whose constructor reads getMain().
        main = this;
        new DeathListener();
    }

    @Override
    public void onDisable() {
        main = null;
    }

    public static Main getMain() {
        return main;
    }

}
