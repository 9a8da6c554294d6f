package hp.ov.libovw;

import java.io.Serializable;

// where the symbols a request found stand: their submaps, and their
// names (label, or selection name)

public class OVwLocationList implements Serializable
{
  public int      count;
  /**
   * submap_ids and names run in parallel, one entry per symbol found.
   */
  public int[]    submap_ids;
  public String[] names;
}
