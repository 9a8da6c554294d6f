/*
 * Checks the calls for the map, submaps, symbols, symbol types and status, each test against a
 * fresh OVwServer session from OVwTestCase. The helpers at and strings build position and
 * string-vector arguments. submap and symbol create fixtures on the root submap or a given submap.
 * Each test builds its own submaps and symbols, then checks the stored info and the error numbers.
 * The list calls are checked for their success counts and for the per-entry errors they copy back
 * into the request.
 */
package hp.ov.libovw;

import static org.junit.Assert.*;

import org.junit.Test;

// the map, submaps, symbols and status

public class MapTest extends OVwTestCase
{
  private static OVwSymbolPosition at(int x, int y)
  {
    OVwSymbolPosition p = new OVwSymbolPosition();
    p.x = x;
    p.y = y;
    return p;
  }

  /**
   * count is set from the array length, so every string passed is used.
   */
  private static StringVectorParm strings(String... strings)
  {
    StringVectorParm s = new StringVectorParm();
    s.count = strings.length;
    s.strings = strings;
    return s;
  }

  private int submap(String name)
    throws LibOvwException
  {
    return ovw.OVwCreateSubmap(map, map.root_submap_id, 0, 0, name, 100, 100);
  }

  /**
   * The name serves as both the selection name and the label. The symbol has status 1 and is
   * placed at (1, 1).
   */
  private int symbol(int submap, String name)
    throws LibOvwException
  {
    return ovw.OVwCreateSymbolBySelectionName(map, submap, name, "Computer:Workstation",
                                              name, 1, 0, at(1, 1), 0);
  }

  @Test
  public void mapAndSubmaps()
    throws Exception
  {
    // The copy keeps the root submap id, which still resolves to the submap named "Root".
    OVwMapInfo copy = ovw.OVwCopyMapInfo(map);
    assertEquals(map.map_name, copy.map_name);
    assertEquals("Root", ovw.OVwGetSubmapInfo(copy, copy.root_submap_id).submap_name);

    int lan = ovw.OVwCreateSubmap(map, map.root_submap_id, 10, 20, "LAN", 300, 200);
    OVwSubmapInfo info = ovw.OVwGetSubmapInfo(map, lan);
    assertEquals("LAN", info.submap_name);
    assertEquals(map.root_submap_id, info.parent_submap_id);
    assertEquals(300, info.width);
    // A submap records the application that created it, here "test".
    assertEquals("test", info.app_name);

    OVwSubmapCreateList create = new OVwSubmapCreateList();
    create.count = 2;
    create.submaps = new OVwSubmapCreateInfo[] {new OVwSubmapCreateInfo(), new OVwSubmapCreateInfo()};
    // The first entry's parent is left at 0, so no parent check applies. The second names parent
    // 999, which does not exist, so only it fails, with 42. The return value 1 counts the
    // successes, and the first entry gets its new id in submap_info.
    create.submaps[0].submap_info.submap_name = "WAN";
    create.submaps[1].submap_info.parent_submap_id = 999;
    assertEquals(1, ovw.OVwCreateSubmaps(map, create));
    int wan = create.submaps[0].submap_info.submap_id;
    assertEquals("WAN", ovw.OVwGetSubmapInfo(map, wan).submap_name);
    assertEquals(0, create.submaps[0].error);
    assertEquals(42, create.submaps[1].error);

    ovw.OVwSetSubmapName(map, wan, "Backbone");
    ovw.OVwSetBackgroundGraphic(map, wan, "usa.gif");
    assertEquals("usa.gif", ovw.OVwGetSubmapInfo(map, wan).background_graphic);
    ovw.OVwClearBackgroundGraphic(map, wan);
    info = ovw.OVwGetSubmapInfo(map, wan);
    assertEquals("Backbone", info.submap_name);
    assertNull(info.background_graphic);

    // Adding isIP and isIPX and then removing isIPX leaves only isIP.
    ovw.OVwAddSubmapContext(map, lan, strings("isIP", "isIPX"));
    ovw.OVwRemoveSubmapContext(map, lan, strings("isIPX"));
    assertArrayEquals(new String[] {"isIP"}, ovw.OVwGetSubmapInfo(map, lan).submap_context.strings);

    // The submaps of "test" are LAN and WAN. With a null application all three are counted,
    // including Root, which was created with no application.
    OVwSubmapList mine = ovw.OVwListSubmaps(map, "test", 0, null);
    assertEquals(2, mine.count);
    assertEquals(3, ovw.OVwListSubmaps(map, null, 0, null).count);

    ovw.OVwDisplaySubmap(map, lan);
    ovw.OVwDisplaySubmap(map, wan);
    // Displaying opens lan and wan and closing shuts wan, so only lan stays open. Closing wan
    // again gives 49 because it is not open. OVwAckMapClose closes every open submap, returns how
    // many it closed (1) and sets last_closed_time.
    ovw.OVwCloseSubmap(map, wan);
    OVwSubmapList open = ovw.OVwListOpenSubmaps(map, "test");
    assertEquals(1, open.count);
    assertEquals(lan, open.submaps[0].submap_id);
    assertEquals(49, error(() -> ovw.OVwCloseSubmap(map, wan)));
    assertEquals(1, ovw.OVwAckMapClose(map, lan));
    assertEquals(0, ovw.OVwListOpenSubmaps(map, null).count);
    assertTrue(ovw.OVwGetMapInfo().last_closed_time >= map.creation_time);

    // Once wan is deleted, any use of its id gives 42, even using it as the parent of a new
    // submap.
    ovw.OVwDeleteSubmap(map, wan);
    assertEquals(42, error(() -> ovw.OVwGetSubmapInfo(map, wan)));
    assertEquals(42, error(() -> ovw.OVwDeleteSubmap(map, wan)));
    assertEquals(42, error(() -> ovw.OVwCreateSubmap(map, wan, 0, 0, "x", 1, 1)));
  }

  @Test
  public void submapChangesCopyTheirErrorsBack()
    throws Exception
  {
    int lan = submap("LAN");
    OVwSubmapUpdateList update = new OVwSubmapUpdateList();
    update.count = 2;
    update.submaps = new OVwSubmapUpdateInfo[] {new OVwSubmapUpdateInfo(), new OVwSubmapUpdateInfo()};
    update.submaps[0].submap_info.submap_id = lan;
    update.submaps[1].submap_info.submap_id = 999;
    for (OVwSubmapUpdateInfo u : update.submaps) {
      u.submap_info.submap_context = strings("isIP");
      // Flag 16 adds the given contexts. The lan entry succeeds and the 999 entry gets 42, so the
      // call returns 1.
      u.modified_flags = 16;
    }
    assertEquals(1, ovw.OVwModifySubmaps(map, update));
    assertEquals(0, update.submaps[0].error);
    assertEquals(42, update.submaps[1].error);
    assertEquals(42, error(() -> ovw.OVwAddSubmapContext(map, 999, strings("isIP"))));
  }

  @Test
  public void submapsOfSymbolsLoad()
    throws Exception
  {
    int host = symbol(map.root_submap_id, "host");
    int lan = submap("LAN");
    // host has no child submap yet, so loading gives ovwNullSubmapId. OVwAckUserSubmapCreate then
    // makes host's object the parent of lan, and after that loading returns lan.
    assertEquals(LibOvw.ovwNullSubmapId, ovw.OVwLoadSubmap(map, host, 1, 0));
    ovw.OVwAckUserSubmapCreate(map, host, lan);
    assertEquals(ovw.OVwGetSymbolInfo(map, host).object_id, ovw.OVwGetSubmapInfo(map, lan).parent_object_id);
    assertEquals(lan, ovw.OVwLoadSubmap(map, host, 1, 0));
    // Unloading returns its status instead of throwing: 0 the first time, 49 once lan is no longer
    // loaded, and 42 for an unknown submap.
    assertEquals(0, ovw.OVwUnloadSubmap(map, lan));
    assertEquals(49, ovw.OVwUnloadSubmap(map, lan));
    assertEquals(42, ovw.OVwUnloadSubmap(map, 999));

    OVwSymbolIdList two = new OVwSymbolIdList();
    two.count = 2;
    two.symbol_ids = new int[] {host, 999};
    // Each entry gets its own acknowledgement: 0 for host and 43 for the unknown symbol.
    OVwSubmapLoadAckList acks = ovw.OVwLoadSubmaps(map, two, 1, 0);
    assertEquals(0, acks.submaps[0].acknowledgement);
    assertEquals(43, acks.submaps[1].acknowledgement);
    assertEquals(43, error(() -> ovw.OVwAckUserSubmapCreate(map, 999, lan)));

    // A component symbol of host's object is placed on that object's child submap, lan.
    int part = ovw.OVwCreateComponentSymbol(map, ovw.OVwGetSymbolInfo(map, host).object_id,
      ovw.OVwDbCreateObjectBySelectionName("card"), "Computer:Workstation", "card", 1, 0, at(2, 2), 0);
    assertEquals(lan, ovw.OVwGetSymbolInfo(map, part).submap_id);
  }

  @Test
  public void symbols()
    throws Exception
  {
    int lan = submap("LAN");
    // pc has status 2 at (10, 20). gw is created by hostname, and host by selection name. again is
    // a second symbol on the root for host's object, found by binding the Selection Name field.
    // cable joins pc and gw, and link joins gw and host.
    int pc = ovw.OVwCreateSymbol(map, lan, ovw.OVwDbCreateObjectBySelectionName("pc"),
                                 "Computer:Workstation", "pc", 2, 0, at(10, 20), 0);
    int gw = ovw.OVwCreateSymbolByHostname(map, lan, "gw.example.com", "Connector:Router",
                                           "gw", 1, 0, at(30, 20), 0);
    int host = symbol(lan, "host");
    int label = ovw.OVwDbFieldNameToFieldId("Selection Name");
    OVwFieldBinding byName = new OVwFieldBinding();
    byName.field_id = label;
    byName.field_val = new OVwFieldValue();
    byName.field_val.field_type = 3;
    byName.field_val.string_val = "host";
    int again = ovw.OVwCreateSymbolByName(map, map.root_submap_id, byName, "Computer:Workstation",
                                          "host", 1, 0, at(5, 5), 0);
    int cable = ovw.OVwCreateConnSymbol(map, ovw.OVwDbCreateObject(null), pc, gw,
                                        "Connection:Generic", "cable", 1, 0, 0);
    byName.field_val.string_val = "link";
    int link = ovw.OVwCreateConnSymbolByName(map, byName, gw, host, "Connection:Generic", "link", 1, 0, 0);

    OVwSymbolInfo info = ovw.OVwGetSymbolInfo(map, pc);
    assertEquals(lan, info.submap_id);
    assertEquals("pc", info.label);
    assertEquals("Computer:Workstation", info.symbol_type);
    assertEquals(2, info.status);
    assertEquals(20, info.position.y);
    // gw's object is the one its hostname names. The Connector:Router type gave it isRouter true,
    // which reads back as 1.
    assertEquals(ovw.OVwDbHostnameToObjectId("gw.example.com"), ovw.OVwGetSymbolInfo(map, gw).object_id);
    assertEquals(1, ovw.OVwDbGetFieldBooleanValue(ovw.OVwGetSymbolInfo(map, gw).object_id,
                                                  ovw.OVwDbFieldNameToFieldId("isRouter")));

    // lan holds pc, gw, host, cable and link, so 5 symbols. Two of them are connections, and the
    // root holds only again.
    OVwSymbolList onLan = ovw.OVwListSymbols(map, lan, lan, null);
    assertEquals(5, onLan.count);
    assertEquals(2, ovw.OVwListSymbols(map, lan, lan, "Connection:Generic").count);
    assertEquals(1, ovw.OVwListSymbols(map, map.root_submap_id, map.root_submap_id, null).count);
    // host's object has two symbols, listed in creation order.
    OVwSymbolList ofHost = ovw.OVwGetSymbolsByObject(map, ovw.OVwDbSelectionNameToObjectId("host"));
    assertArrayEquals(new int[] {host, again}, new int[] {ofHost.symbols[0].symbol_id, ofHost.symbols[1].symbol_id});
    // A connection is found whatever the order of its endpoints. pc and host have none between
    // them, so that lookup gives 43.
    assertEquals(cable, ovw.OVwGetConnSymbol(map, gw, pc).symbol_id);
    assertEquals(link, ovw.OVwGetConnSymbol(map, host, gw).symbol_id);
    assertEquals(43, error(() -> ovw.OVwGetConnSymbol(map, pc, host)));

    ovw.OVwDeleteSymbol(map, again);
    assertEquals(43, error(() -> ovw.OVwGetSymbolInfo(map, again)));
    assertEquals(43, error(() -> ovw.OVwDeleteSymbol(map, again)));
  }

  @Test
  public void symbolsRefused()
    throws Exception
  {
    int pc = ovw.OVwDbCreateObjectBySelectionName("pc");
    // An unknown type gives 44 and an unknown submap 42. A component symbol needs its parent
    // object to have a child submap, and pc's object has none, so that gives 42 too.
    assertEquals(44, error(() -> ovw.OVwCreateSymbol(map, map.root_submap_id, pc, "Toaster",
                                                     "pc", 1, 0, at(0, 0), 0)));
    assertEquals(42, error(() -> ovw.OVwCreateSymbol(map, 999, pc, "Computer:Workstation",
                                                     "pc", 1, 0, at(0, 0), 0)));
    assertEquals(42, error(() -> ovw.OVwCreateComponentSymbol(map, pc, pc, "Computer:Workstation",
                                                              "pc", 1, 0, at(0, 0), 0)));
    // A binding with no field id and an integer value names no object. The call returns
    // ovwNullSymbolId instead of throwing.
    OVwFieldValue number = new OVwFieldValue();
    number.field_type = 1;
    OVwFieldBinding byNumber = new OVwFieldBinding();
    byNumber.field_val = number;
    assertEquals(LibOvw.ovwNullSymbolId, ovw.OVwCreateSymbolByName(map, map.root_submap_id, byNumber,
                                           "Computer:Workstation", "x", 1, 0, at(0, 0), 0));

    OVwSymbolCreateList create = new OVwSymbolCreateList();
    create.count = 2;
    create.symbols = new OVwSymbolCreateInfo[] {new OVwSymbolCreateInfo(), new OVwSymbolCreateInfo()};
    for (OVwSymbolCreateInfo c : create.symbols) {
      c.submap_name_style = 1;
      c.id = map.root_submap_id;
      c.object_id = pc;
      c.symbol_type = "Computer:Workstation";
    }
    create.symbols[1].object_id = 999;
    // The first entry succeeds. The second names unknown object 999, so it gets 40 and
    // ovwNullSymbolId, and the call returns 1.
    assertEquals(1, ovw.OVwCreateSymbols(map, create));
    assertEquals(0, create.symbols[0].error);
    assertTrue(create.symbols[0].symbol_id > 0);
    assertEquals(40, create.symbols[1].error);
    assertEquals(LibOvw.ovwNullSymbolId, create.symbols[1].symbol_id);
    // When the only entry fails, here with a null type, the call throws that entry's error (44)
    // instead of returning 0.
    create.count = 1;
    create.symbols[0].symbol_type = null;
    assertEquals(44, error(() -> ovw.OVwCreateSymbols(map, create)));
  }

  @Test
  public void symbolChanges()
    throws Exception
  {
    int pc = symbol(map.root_submap_id, "pc");
    int host = symbol(map.root_submap_id, "host");
    ovw.OVwSetSymbolLabel(map, pc, "PC 1");
    // SetSymbolApp records the calling application, "test", and OVwClearSymbolApp below resets it
    // to null. SetSymbolType also stores the flags given, 4.
    ovw.OVwSetSymbolApp(map, pc);
    ovw.OVwSetSymbolType(map, pc, "Connector:Router", 4);
    ovw.OVwSetSymbolPosition(map, pc, at(7, 8));
    ovw.OVwSetSymbolBehavior(map, pc, 0, "telnet pc", "xterm", objects(1));
    ovw.OVwSetSymbolStatusSource(map, pc, 2);
    OVwSymbolInfo info = ovw.OVwGetSymbolInfo(map, pc);
    assertEquals("PC 1", info.label);
    assertEquals("test", info.app_name);
    assertEquals("Connector:Router", info.symbol_type);
    assertEquals(4, info.flags);
    assertEquals(8, info.position.y);
    assertEquals("telnet pc", info.launch_command);
    assertEquals(2, info.status_source);
    ovw.OVwClearSymbolApp(map, pc);
    assertNull(ovw.OVwGetSymbolInfo(map, pc).app_name);
    assertEquals(44, error(() -> ovw.OVwSetSymbolType(map, pc, "Toaster", 0)));
    assertEquals(43, error(() -> ovw.OVwSetSymbolLabel(map, 999, "x")));

    // In an update, fields left null keep their old values. This single update changes only the
    // label and returns 1.
    OVwSymbolUpdateInfo label = new OVwSymbolUpdateInfo();
    label.symbol_id = host;
    label.label = "Host";
    assertEquals(1, ovw.OVwModifySymbol(map, label));
    OVwSymbolUpdateList update = new OVwSymbolUpdateList();
    update.count = 2;
    update.symbols = new OVwSymbolUpdateInfo[] {new OVwSymbolUpdateInfo(), new OVwSymbolUpdateInfo()};
    update.symbols[0].symbol_id = pc;
    update.symbols[0].position = at(1, 2);
    update.symbols[1].symbol_id = 999;
    // pc is moved and the 999 entry gets 43. pc's label stays "PC 1" because that update left
    // label null.
    assertEquals(1, ovw.OVwModifySymbols(map, update));
    assertEquals(0, update.symbols[0].error);
    assertEquals(43, update.symbols[1].error);
    assertEquals("Host", ovw.OVwGetSymbolInfo(map, host).label);
    info = ovw.OVwGetSymbolInfo(map, pc);
    assertEquals(2, info.position.y);
    assertEquals("PC 1", info.label);
  }

  @Test
  public void symbolTypes()
    throws Exception
  {
    OVwSymbolTypeList types = ovw.OVwListSymbolTypes();
    // The server knows exactly three symbol types. Connector:Router gives one capability, isRouter
    // set true, and an unknown type gives 44.
    assertEquals(3, types.count);
    OVwFieldBindList caps = ovw.OVwListSymbolTypeCaps("Connector:Router");
    assertEquals(1, caps.count);
    assertEquals(ovw.OVwDbFieldNameToFieldId("isRouter"), caps.fields[0].field_id);
    assertTrue(caps.fields[0].field_val.bool_val);
    assertEquals(44, error(() -> ovw.OVwListSymbolTypeCaps("Toaster")));
  }

  @Test
  public void status()
    throws Exception
  {
    int pc = symbol(map.root_submap_id, "pc");
    int host = symbol(map.root_submap_id, "host");
    // pc2 is a second symbol of pc's object.
    int pc2 = ovw.OVwCreateSymbol(map, map.root_submap_id, ovw.OVwGetSymbolInfo(map, pc).object_id,
                                  "Computer:Workstation", "pc", 1, 0, at(3, 3), 0);
    ovw.OVwSetStatusOnSymbol(map, host, 5);
    assertEquals(5, ovw.OVwGetSymbolInfo(map, host).status);

    OVwSymbolStatusList symbols = new OVwSymbolStatusList();
    symbols.count = 2;
    symbols.symbols = new OVwSymbolStatus[] {new OVwSymbolStatus(), new OVwSymbolStatus()};
    symbols.symbols[0].symbol_id = host;
    symbols.symbols[0].status = 3;
    symbols.symbols[1].symbol_id = 999;
    // host's status becomes 3 and its entry keeps its id. The 999 entry gets 43 and its id is
    // reset to ovwNullSymbolId.
    assertEquals(1, ovw.OVwSetStatusOnSymbols(map, symbols));
    assertEquals(host, symbols.symbols[0].symbol_id);
    assertEquals(43, symbols.symbols[1].error);
    assertEquals(LibOvw.ovwNullSymbolId, symbols.symbols[1].symbol_id);
    assertEquals(3, ovw.OVwGetSymbolInfo(map, host).status);
    assertEquals(43, error(() -> ovw.OVwSetStatusOnSymbol(map, 999, 1)));

    int object = ovw.OVwGetSymbolInfo(map, pc).object_id;
    OVwObjectStatusList objects = new OVwObjectStatusList();
    objects.count = 2;
    objects.objects = new OVwObjectStatus[] {new OVwObjectStatus(), new OVwObjectStatus()};
    objects.objects[0].object_id = object;
    objects.objects[0].status = 4;
    objects.objects[1].object_id = 999;
    // Setting an object's status also sets every one of its symbols: pc and pc2 both become 4,
    // while host stays at 3. An unknown object gives 40.
    assertEquals(1, ovw.OVwSetStatusOnObjects(map, objects));
    assertEquals(0, objects.objects[0].error);
    assertEquals(40, objects.objects[1].error);
    assertEquals(4, ovw.OVwGetSymbolInfo(map, pc).status);
    assertEquals(4, ovw.OVwGetSymbolInfo(map, pc2).status);
    assertEquals(4, ovw.OVwGetObjectInfo(map, object).status);
    assertEquals(3, ovw.OVwGetSymbolInfo(map, host).status);
    assertEquals(40, error(() -> ovw.OVwSetStatusOnObject(map, 999, 1)));
  }
}
