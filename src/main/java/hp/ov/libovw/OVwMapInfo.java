/*
 * Serializable record of a map: its name, permissions, two times and root submap id.
 */
package hp.ov.libovw;

import java.io.Serializable;

// information about the map

public class OVwMapInfo implements Serializable
{
  public String map_name;
  public int    permissions;
  public int    creation_time;
  public int    last_closed_time;
  public int    root_submap_id;
}
