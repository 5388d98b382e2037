// Stand-in for Bukkit's World: the one world, counting the particles spawned.
package org.bukkit;

import java.util.EnumMap;
import java.util.Map;

public class World {

    final Map<Particle, Integer> spawned = new EnumMap<>(Particle.class);

    public void spawnParticle(Particle particle, Location location, int count, Object... options) {
        spawned.merge(particle, 1, Integer::sum);
    }
}
