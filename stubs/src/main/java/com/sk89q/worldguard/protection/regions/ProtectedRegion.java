// Stand-in for the real WorldGuard 6 API (stubs/): only what the Drugs plug-in calls, not WorldGuard itself.
package com.sk89q.worldguard.protection.regions;

/** A box between two corner blocks, both inside. */
public class ProtectedRegion {

    private final String id;
    private final int[] min = new int[3];
    private final int[] max = new int[3];

    public ProtectedRegion(String id, int x1, int y1, int z1, int x2, int y2, int z2) {
        this.id = id;
        int[][] corners = {{x1, y1, z1}, {x2, y2, z2}};
        for (int i = 0; i < 3; i++) {
            min[i] = Math.min(corners[0][i], corners[1][i]);
            max[i] = Math.max(corners[0][i], corners[1][i]);
        }
    }

    public String getId() {
        return id;
    }

    public boolean contains(int x, int y, int z) {
        int[] at = {x, y, z};
        for (int i = 0; i < 3; i++) {
            if (at[i] < min[i] || at[i] > max[i]) {
                return false;
            }
        }
        return true;
    }
}
