package hp.ov.libovw;

import java.io.Serializable;

// a symbol to create.  submap_name_style 1: the submap is id;
// 2: the submap is the one of object id; 0: the submap of the endpoints.
// symbol_variety 1: icon, 2: connection between endpoint1 and endpoint2

public class OVwSymbolCreateInfo implements Serializable
{
  /**
   * With style 1, id names the submap directly, as when creating into the lan submap.
   */
  public int               submap_name_style;
  public int               id;
  public int               object_name_style;
  public int               object_id;
  public String            label;
  public int               status;
  public int               status_source;
  public String            symbol_type;
  public int               symbol_variety;
  public int               flags;
  public OVwSymbolPosition position;
  public int               endpoint1_name_style;
  public int               endpoint1;
  public int               endpoint2_name_style;
  public int               endpoint2;
  public String            object_comments;
  public int               percent_full;
  public int               secondary_status;
  public String            text_annotation;
  /**
   * error and symbol_id are written back by the server; the caller reads symbol_id from the list
   * it sent.
   */
  public int               error;
  public int               symbol_id;
}
