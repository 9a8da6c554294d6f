package hp.ov.libovw;

import java.io.Serializable;

// a submap: its parent submap, the object it belongs to, its place,
// its background, its contexts, the application that made it, and
// whether it is open and loaded

public class OVwSubmapInfo implements Serializable
{
  public int              submap_id;
  public String           submap_name;
  /**
   * The parent ids place this submap in the tree that starts at the map's root submap.
   */
  public int              parent_submap_id;
  public int              parent_object_id;
  public int              xorig;
  public int              yorig;
  public int              width;
  public int              height;
  public String           background_graphic;
  /**
   * Read the contexts' strings up to count, as with any StringVectorParm.
   */
  public StringVectorParm submap_context;
  public String           app_name;
  public boolean          open;
  public boolean          loaded;
}
