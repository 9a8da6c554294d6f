/*
 * Serializable record of one map symbol: its ids, type and variety, label, status, place,
 * endpoints, owning application, launch commands, hidden objects and alert text;
 * OVwLocateResultInfoList carries an array of them, and a drop callback receives one as its data,
 * whose symbol_id EventTest checks.
 */
package hp.ov.libovw;

import java.io.Serializable;

// a symbol as the map knows it

public class OVwSymbolInfo implements Serializable
{
  public int               symbol_id;
  public int               submap_id;
  public int               object_id;
  public String            symbol_type;
  public int               symbol_variety;
  public String            label;
  public int               status;
  public int               status_source;
  public int               flags;
  public OVwSymbolPosition position;
  public int               endpoint1;
  public int               endpoint2;
  public String            app_name;
  public int               icon_object;
  public String            launch_command;
  public String            child_display_command;
  public OVwObjectIdList   objects_hidden;
  public String            alert_text;
}
