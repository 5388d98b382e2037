// Stand-in for Bukkit's Particle: the particles FenraTix spawns.
package org.bukkit;

public enum Particle {
    DUST, FLAME, PORTAL;

    public record DustOptions(Color color, float size) {
    }
}
