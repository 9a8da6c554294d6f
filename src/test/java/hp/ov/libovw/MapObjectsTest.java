/*
 * Checks the calls that query and change objects on the map, locate symbols, store and verify
 * application configuration, and switch map sync, busy and symbol alerts. Each test runs against
 * the OVwServer session that OVwTestCase opens before it. The @Before method builds a fixture
 * shared by every test: a LAN submap holding a pc symbol, a gw symbol on the root submap, and a
 * string field vendor that is set to "hp" only on the gw object. Each test asserts counts and ids
 * that follow from that fixture. It checks refused calls through error(), which expects a
 * LibOvwException and returns its error number.
 */
package hp.ov.libovw;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

// objects on the map, locate, application configuration and
// verification, map sync, busy and alerts

public class MapObjectsTest extends OVwTestCase
{
  private int lan;
  private int pc;
  private int gw;
  private int pcObject;
  private int gwObject;
  private int vendor;

  /**
   * Builds a one-entry binding list that matches objects whose vendor field holds name. Type 3 is
   * the string type the field was created with, and the server compares type and value together.
   * The method reads vendor, so it can only be used after symbols() has run.
   */
  private OVwFieldBindList vendorIs(String name)
  {
    OVwFieldBindList l = new OVwFieldBindList();
    l.count = 1;
    l.fields = new OVwFieldBinding[] {new OVwFieldBinding()};
    l.fields[0].field_id = vendor;
    l.fields[0].field_val = new OVwFieldValue();
    l.fields[0].field_val.field_type = 3;
    l.fields[0].field_val.string_val = name;
    return l;
  }

  @Before
  public void symbols()
    throws Exception
  {
    lan = ovw.OVwCreateSubmap(map, map.root_submap_id, 0, 0, "LAN", 100, 100);
    pc = ovw.OVwCreateSymbolBySelectionName(map, lan, "pc.lan", "Computer:Workstation",
                                            "pc", 1, 0, null, 0);
    gw = ovw.OVwCreateSymbolBySelectionName(map, map.root_submap_id, "gw.lan", "Connector:Router",
                                            "gw", 2, 0, null, 0);
    pcObject = ovw.OVwGetSymbolInfo(map, pc).object_id;
    gwObject = ovw.OVwGetSymbolInfo(map, gw).object_id;
    vendor = ovw.OVwDbCreateField("vendor", 3, LibOvw.ovwLocateField);
    // Only gwObject gets a vendor value, so every attribute search for "hp" finds gw alone;
    // pcObject has no vendor value at all.
    ovw.OVwDbSetFieldStringValue(gwObject, vendor, "hp");
  }

  @Test
  public void objectsOnTheMap()
    throws Exception
  {
    // offMap is an object with no symbol, so it can be selected but is not one of the objects on
    // the map.
    int offMap = ovw.OVwDbCreateObjectBySelectionName("spare");
    OVwObjectInfo info = ovw.OVwGetObjectInfo(map, gwObject);
    assertEquals("gw.lan", info.selection_name);
    // With no binding list, every object that has a symbol is listed: pcObject and gwObject, but
    // not offMap.
    assertEquals(2, ovw.OVwListObjectsOnMap(map, null).count);
    OVwObjectList hp = ovw.OVwListObjectsOnMap(map, vendorIs("hp"));
    assertEquals(1, hp.count);
    assertEquals(gwObject, hp.objects[0].object_id);
    // 999 is never handed out by the fixture, so it serves as an unknown id, and an unknown object
    // gives error 40.
    assertEquals(40, error(() -> ovw.OVwGetObjectInfo(map, 999)));

    // Selecting returns how many objects are now selected: 3. Deselecting offMap with flag 0 then
    // leaves 2.
    assertEquals(3, ovw.OVwSelectObjects(map, objects(pcObject, gwObject, offMap), 1));
    assertEquals(2, ovw.OVwSelectObject(map, offMap, 0));
    assertArrayEquals(new int[] {pcObject, gwObject}, ovw.OVwGetSelections(map, "test").object_ids);
    // A single unknown id refuses the whole call with 40, and none of the listed objects is
    // selected.
    assertEquals(40, error(() -> ovw.OVwSelectObjects(map, objects(pcObject, 999), 1)));

    ovw.OVwHighlightObject(map, pcObject, 1);
    assertTrue(ovw.OVwGetObjectInfo(map, pcObject).highlighted);
    assertEquals(40, error(() -> ovw.OVwHighlightObjects(map, objects(999), 1)));

    ovw.OVwManageObject(map, pcObject);
    assertTrue(ovw.OVwGetObjectInfo(map, pcObject).managed);
    // One known and one unknown entry: the return value counts only the entries done (1). Each
    // entry gets its own error back: 0 for the known object and 40 for the unknown one.
    OVwObjectManageList manage = new OVwObjectManageList();
    manage.count = 2;
    manage.objects = new OVwObjectManageInfo[] {new OVwObjectManageInfo(), new OVwObjectManageInfo()};
    manage.objects[0].object_id = pcObject;
    manage.objects[1].object_id = 999;
    assertEquals(1, ovw.OVwUnmanageObjects(map, manage));
    assertEquals(0, manage.objects[0].error);
    assertEquals(40, manage.objects[1].error);
    assertFalse(ovw.OVwGetObjectInfo(map, pcObject).managed);
    assertEquals(40, error(() -> ovw.OVwUnmanageObject(map, 999)));
  }

  @Test
  public void locate()
    throws Exception
  {
    // pc2 is a second symbol for pcObject, on the root submap, with the same label "pc" and status
    // 3.
    int pc2 = ovw.OVwCreateSymbol(map, map.root_submap_id, pcObject, "Computer:Workstation",
                                  "pc", 3, 0, null, 0);
    OVwLocateResultInfoList byLabel = ovw.OVwLocateBySymbolLabel(map, "pc");
    // Both symbols labelled "pc" are found, in creation order, pc before pc2.
    assertEquals(2, byLabel.count);
    assertEquals(pc, byLabel.symbols[0].symbol_id);
    assertEquals(pc2, byLabel.symbols[1].symbol_id);
    // Label matching is exact, so "p" finds nothing.
    assertEquals(0, ovw.OVwLocateBySymbolLabel(map, "p").count);
    // With the flag true the selection name must equal "gw" exactly, so "gw.lan" does not match.
    // With false a substring is enough, and ".lan" matches pc, gw and pc2 (pc2's object is named
    // "pc.lan").
    assertEquals(0, ovw.OVwLocateBySelectionName(map, "gw", true).count);
    assertEquals(gw, ovw.OVwLocateBySelectionName(map, "gw", false).symbols[0].symbol_id);
    assertEquals(3, ovw.OVwLocateBySelectionName(map, ".lan", false).count);
    assertEquals(gw, ovw.OVwLocateBySymbolType(map, "Connector:Router").symbols[0].symbol_id);
    // Only pc2 has status 3; pc has 1 and gw has 2.
    assertEquals(pc2, ovw.OVwLocateBySymbolStatus(map, 3).symbols[0].symbol_id);
    assertEquals(gw, ovw.OVwLocateByAttribute(map, vendorIs("hp"), 0).symbols[0].symbol_id);
    // "spare" is not a comment on any object, so the comment search finds nothing.
    assertEquals(0, ovw.OVwLocateByComment(map, "spare").count);

    OVwLocationList where = ovw.OVwGetLocationsBySymbolLabel(map, "pc");
    // One submap per match, in symbol order: pc sits on lan and pc2 on the root.
    assertArrayEquals(new int[] {lan, map.root_submap_id}, where.submap_ids);
    where = ovw.OVwGetLocationsBySelectionName(map, "pc.lan", false);
    // With the flag false the names are selection names, so both "pc" symbols give "pc.lan". With
    // true, as for the attribute search below, the names are labels ("gw").
    assertArrayEquals(new String[] {"pc.lan", "pc.lan"}, where.names);
    where = ovw.OVwGetLocationsByAttribute(map, vendorIs("hp"), true);
    assertArrayEquals(new String[] {"gw"}, where.names);
    assertEquals(1, ovw.OVwGetLocationsBySymbolType(map, "Connector:Router").count);
    assertEquals(1, ovw.OVwGetLocationsBySymbolStatus(map, 2).count);
    assertEquals(0, ovw.OVwGetLocationsByComment(map, "spare").count);

    OVwLocateResultList found = new OVwLocateResultList();
    found.count = 2;
    found.object_ids = new int[] {pcObject, ovw.OVwDbCreateObjectBySelectionName("spare")};
    // Counts the listed objects that have a symbol: pcObject does and the new "spare" object does
    // not, so the result is 1. A null list counts 0, and an unknown id refuses the call with 40.
    assertEquals(1, ovw.OVwReturnLocateResults(map, 0, null, found));
    assertEquals(0, ovw.OVwReturnLocateResults(map, 0, null, null));
    found.object_ids[1] = 999;
    assertEquals(40, error(() -> ovw.OVwReturnLocateResults(map, 0, null, found)));
  }

  @Test
  public void locateByComment()
    throws Exception
  {
    OVwSymbolCreateList create = new OVwSymbolCreateList();
    create.count = 1;
    create.symbols = new OVwSymbolCreateInfo[] {new OVwSymbolCreateInfo()};
    // Style 1 places the symbol directly on the submap given by id (lan). object_comments stores a
    // comment on the printer object, and the comment search matches "floor" as a substring of it.
    create.symbols[0].submap_name_style = 1;
    create.symbols[0].id = lan;
    create.symbols[0].object_id = ovw.OVwDbCreateObjectBySelectionName("printer");
    create.symbols[0].symbol_type = "Computer:Workstation";
    create.symbols[0].object_comments = "second floor printer";
    ovw.OVwCreateSymbols(map, create);
    OVwLocateResultInfoList found = ovw.OVwLocateByComment(map, "floor");
    assertEquals(1, found.count);
    // The test expects OVwCreateSymbols to have written the new symbol id back into the create
    // entry.
    assertEquals(create.symbols[0].symbol_id, found.symbols[0].symbol_id);
    assertEquals(lan, ovw.OVwGetLocationsByComment(map, "floor").submap_ids[0]);
  }

  @Test
  public void configurationAndVerification()
    throws Exception
  {
    // The values are stored under the calling application, "test". Reading them for "test" returns
    // them, and reading for "other" gives an empty list.
    ovw.OVwSetAppConfigValues(map, vendorIs("cisco"));
    assertEquals("cisco", ovw.OVwGetAppConfigValues(map, "test").fields[0].field_val.string_val);
    assertEquals(0, ovw.OVwGetAppConfigValues(map, "other").count);
    OVwFieldBindList unknown = vendorIs("x");
    unknown.fields[0].field_id = 999;
    // A binding naming field 999 is refused with 41.
    assertEquals(41, error(() -> ovw.OVwSetAppConfigValues(map, unknown)));

    // Each verify call returns 0 when every binding names a known field and the object or symbol
    // given fits. VerifyAdd fails with 43 because the gw symbol belongs to gwObject, not to
    // pcObject.
    assertEquals(0, ovw.OVwVerifyAppConfigChange(map, vendorIs("hp"), 1, "test"));
    assertEquals(41, error(() -> ovw.OVwVerifyAppConfigChange(map, unknown, 1, "test")));
    OVwObjectInfo object = ovw.OVwGetObjectInfo(map, gwObject);
    assertEquals(0, ovw.OVwVerifyDescribeChange(map, object, vendorIs("hp"), 1, "test"));
    object.object_id = 999;
    assertEquals(40, error(() -> ovw.OVwVerifyDescribeChange(map, object, vendorIs("hp"), 1, "test")));
    assertEquals(0, ovw.OVwVerifyAdd(map, vendorIs("hp"), gwObject, gw, "test"));
    assertEquals(43, error(() -> ovw.OVwVerifyAdd(map, vendorIs("hp"), pcObject, gw, "test")));

    // cable is a connection symbol between pc and gw. VerifyConnect accepts cable with its own
    // object, but refuses gw with 43 because gw is a plain symbol, not a connection.
    int cable = ovw.OVwCreateConnSymbol(map, ovw.OVwDbCreateObject(null), pc, gw,
                                        "Connection:Generic", "cable", 1, 0, 0);
    int cableObject = ovw.OVwGetSymbolInfo(map, cable).object_id;
    OVwObjectInfo ends = ovw.OVwGetObjectInfo(map, pcObject);
    assertEquals(0, ovw.OVwVerifyConnect(map, ends, ends, null, cableObject, cable, "test"));
    assertEquals(43, error(() -> ovw.OVwVerifyConnect(map, ends, ends, null, gwObject, gw, "test")));

    OVwSymbolVerifyList delete = new OVwSymbolVerifyList();
    delete.count = 2;
    delete.symbol_ids = new int[] {pc, gw};
    // The result is the count of symbols when every one exists; one unknown symbol refuses the
    // whole list with 43.
    assertEquals(2, ovw.OVwVerifyDeleteSymbol(map, delete));
    delete.symbol_ids[1] = 999;
    assertEquals(43, error(() -> ovw.OVwVerifyDeleteSymbol(map, delete)));
  }

  @Test
  public void syncBusyAndAlerts()
    throws Exception
  {
    // Sync is a per-session on/off state: beginning twice, or ending when not begun, fails with
    // 49.
    assertEquals(0, ovw.OVwBeginMapSync(map));
    assertEquals(49, error(() -> ovw.OVwBeginMapSync(map)));
    assertEquals(0, ovw.OVwEndMapSync(map));
    assertEquals(49, error(() -> ovw.OVwEndMapSync(map)));

    // OVwBusy returns the previous busy value. It starts at 0, so the second call returns the 1
    // set by the first.
    assertEquals(0, ovw.OVwBusy(map, map.map_name, 1));
    assertEquals(1, ovw.OVwBusy(map, map.map_name, 0));

    // Alert text can only be changed once an alert exists. Creating an alert takes its text from
    // the sixth argument, and deleting it clears the text to null. Deleting again gives 49, and an
    // unknown symbol gives 43.
    assertEquals(49, error(() -> ovw.OVwSetSymbolAlertText(map, pc, "down", 0)));
    ovw.OVwCreateSymbolAlert(map, pc, "Alarms", map.map_name, "red", "pc alarm", 0);
    assertEquals("pc alarm", ovw.OVwGetSymbolInfo(map, pc).alert_text);
    ovw.OVwSetSymbolAlertText(map, pc, "pc is down", 0);
    assertEquals("pc is down", ovw.OVwGetSymbolInfo(map, pc).alert_text);
    ovw.OVwDeleteSymbolAlert(map, pc);
    assertNull(ovw.OVwGetSymbolInfo(map, pc).alert_text);
    assertEquals(49, error(() -> ovw.OVwDeleteSymbolAlert(map, pc)));
    assertEquals(43, error(() -> ovw.OVwCreateSymbolAlert(map, 999, null, null, null, "x", 0)));
  }
}
