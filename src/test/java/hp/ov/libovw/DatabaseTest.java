/*
 * Tests the object-database calls of LibOvw through the ovw session inherited from OVwTestCase:
 * creating, naming and deleting fields, enumeration constants, creating and naming objects, and
 * setting, reading, listing and unsetting field values. Each test builds the fields and objects it
 * needs, then checks both the results and the error numbers that refused calls give through
 * error(...).
 */
package hp.ov.libovw;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;
import org.junit.Test;

// fields, objects and field values in the database

public class DatabaseTest extends OVwTestCase
{
  /**
   * Index k of names is the value the enumeration gives that name; count comes from the varargs
   * length, so constants() with no names has count 0.
   */
  private static OVwEnumConstants constants(String... names)
  {
    OVwEnumConstants ec = new OVwEnumConstants();
    ec.count = names.length;
    ec.names = names;
    return ec;
  }

  /**
   * field_type 3 marks string_val as the member that holds the value; is_list stays false.
   */
  private static OVwFieldBinding binding(int field, String value)
  {
    OVwFieldBinding b = new OVwFieldBinding();
    b.field_id = field;
    b.field_val = new OVwFieldValue();
    b.field_val.field_type = 3;
    b.field_val.string_val = value;
    return b;
  }

  /**
   * Reads only the first count entries and keeps their order, so the asserts below also check the
   * order the server lists fields in.
   */
  private List<String> names(OVwFieldList l)
  {
    String[] names = new String[l.count];
    for (int k = 0; k < l.count; k++) {
      names[k] = l.fields[k].field_name;
    }
    return Arrays.asList(names);
  }

  @Test
  public void fields()
    throws Exception
  {
    // speed is an integer field (type 1) and kind an enumeration (type 4); kind's two flags must
    // come back from OVwDbGetFieldInfo as the same OR'd mask.
    int speed = ovw.OVwDbCreateField("speed", 1, LibOvw.ovwGeneralField);
    int kind = ovw.OVwDbCreateField("kind", 4, LibOvw.ovwGeneralField | LibOvw.ovwLocateField);
    assertEquals(speed, ovw.OVwDbFieldNameToFieldId("speed"));
    assertEquals("kind", ovw.OVwDbFieldIdToFieldName(kind));
    OVwFieldInfo info = ovw.OVwDbGetFieldInfo(kind);
    assertEquals(4, info.field_type);
    assertEquals(LibOvw.ovwGeneralField | LibOvw.ovwLocateField, info.field_flags);

    // The general list holds exactly the two fields made here, in creation order; isComputer and
    // isRouter are capability fields the database has without this test creating them, and the
    // full list includes built-in and new fields alike.
    assertEquals(Arrays.asList("speed", "kind"), names(ovw.OVwDbListFields(LibOvw.ovwGeneralField)));
    assertEquals(Arrays.asList("isComputer", "isRouter"),
                 names(ovw.OVwDbListFields(LibOvw.ovwCapabilityField)));
    assertTrue(names(ovw.OVwDbListFields(LibOvw.ovwAllFields)).containsAll(
                 Arrays.asList("Selection Name", "IP Hostname", "isRouter", "speed", "kind")));

    // Set replaces the constants and Append adds after them, so "bridge" gets index 2 while "hub"
    // keeps 1.
    ovw.OVwDbSetEnumConstants(kind, constants("router", "hub"));
    ovw.OVwDbAppendEnumConstants(kind, constants("bridge"));
    OVwEnumConstants ec = ovw.OVwDbGetEnumConstants(kind);
    assertEquals(Arrays.asList("router", "hub", "bridge"), Arrays.asList(ec.names).subList(0, ec.count));
    assertEquals(2, ovw.OVwDbGetEnumValue(kind, "bridge"));
    assertEquals("hub", ovw.OVwDbGetEnumName(kind, 1));
    // Setting again replaces the whole list: with only "switch", both index 1 and the name "hub"
    // are gone and each lookup is expected to give 45.
    ovw.OVwDbSetEnumConstants(kind, constants("switch"));
    assertEquals("switch", ovw.OVwDbGetEnumName(kind, 0));
    assertEquals(45, error(() -> ovw.OVwDbGetEnumName(kind, 1)));
    assertEquals(45, error(() -> ovw.OVwDbGetEnumValue(kind, "hub")));

    // After the delete, the lookup by name and the lookup by id are both expected to give 41.
    ovw.OVwDbDeleteField(speed);
    assertEquals(41, error(() -> ovw.OVwDbFieldNameToFieldId("speed")));
    assertEquals(41, error(() -> ovw.OVwDbGetFieldInfo(speed)));
  }

  @Test
  public void fieldsRefused()
    throws Exception
  {
    // A second "speed" is refused with 48 even with another type; type 5, outside 1 to 4, gives
    // 47, as do enumeration calls on the integer field; the id 999 gives 41.
    int speed = ovw.OVwDbCreateField("speed", 1, 0);
    assertEquals(48, error(() -> ovw.OVwDbCreateField("speed", 3, 0)));
    assertEquals(47, error(() -> ovw.OVwDbCreateField("size", 5, 0)));
    assertEquals(47, error(() -> ovw.OVwDbSetEnumConstants(speed, constants("a"))));
    assertEquals(47, error(() -> ovw.OVwDbGetEnumConstants(speed)));
    assertEquals(41, error(() -> ovw.OVwDbFieldIdToFieldName(999)));
    assertEquals(41, error(() -> ovw.OVwDbDeleteField(999)));
  }

  @Test
  public void objects()
    throws Exception
  {
    // Four ways of creating an object: by a binding, with no bindings (null), by selection name
    // and by hostname; the four ids must differ.
    int model = ovw.OVwDbCreateField("model", 3, LibOvw.ovwGeneralField);
    int byBinding = ovw.OVwDbCreateObject(binding(model, "x100"));
    int bare = ovw.OVwDbCreateObject(null);
    int byName = ovw.OVwDbCreateObjectBySelectionName("gateway");
    int byHost = ovw.OVwDbCreateObjectByHostname("gw.example.com");
    assertEquals(4, Arrays.asList(byBinding, bare, byName, byHost).stream().distinct().count());

    // Each object is found again by the key it was made with, and name lookups work in both
    // directions.
    assertEquals(byBinding, ovw.OVwDbNameToObjectId(model, "x100"));
    assertEquals(byName, ovw.OVwDbSelectionNameToObjectId("gateway"));
    assertEquals("gateway", ovw.OVwDbObjectIdToSelectionName(byName));
    assertEquals(byHost, ovw.OVwDbHostnameToObjectId("gw.example.com"));
    assertEquals("gw.example.com", ovw.OVwDbObjectIdToHostname(byHost));
    // The name comes back unchanged when the object asking already holds it, and as "gateway.1"
    // when another object does.
    assertEquals("gateway", ovw.OVwDbGetUniqObjectName(byName, "gateway"));
    assertEquals("gateway.1", ovw.OVwDbGetUniqObjectName(bare, "gateway"));

    // Once deleted, lookups by name or by id and a second delete are each expected to give 40.
    ovw.OVwDbDeleteObject(byName);
    assertEquals(40, error(() -> ovw.OVwDbSelectionNameToObjectId("gateway")));
    assertEquals(40, error(() -> ovw.OVwDbObjectIdToSelectionName(byName)));
    assertEquals(40, error(() -> ovw.OVwDbDeleteObject(byName)));
  }

  @Test
  public void namesNameOneObject()
    throws Exception
  {
    // A selection name or hostname names at most one object: reusing "a" or "b.example.com" by
    // create or by set gives 48, and a, which has no hostname, gives 46 when asked for one.
    int a = ovw.OVwDbCreateObjectBySelectionName("a");
    int b = ovw.OVwDbCreateObjectByHostname("b.example.com");
    assertEquals(48, error(() -> ovw.OVwDbCreateObjectBySelectionName("a")));
    assertEquals(48, error(() -> ovw.OVwDbSetSelectionName(b, "a")));
    assertEquals(48, error(() -> ovw.OVwDbCreateObjectByHostname("b.example.com")));
    assertEquals(46, error(() -> ovw.OVwDbObjectIdToHostname(a)));
    ovw.OVwDbSetSelectionName(b, "b");
    ovw.OVwDbSetHostname(a, "a.example.com");
    assertEquals(b, ovw.OVwDbSelectionNameToObjectId("b"));
    assertEquals(a, ovw.OVwDbHostnameToObjectId("a.example.com"));
    // a already holds "a", so setting it again is not a duplicate and must not throw.
    ovw.OVwDbSetSelectionName(a, "a");
  }

  @Test
  public void values()
    throws Exception
  {
    // One field of each type 1 to 4; up is a capability field and the other three are general
    // fields.
    int speed = ovw.OVwDbCreateField("speed", 1, LibOvw.ovwGeneralField);
    int up = ovw.OVwDbCreateField("up", 2, LibOvw.ovwCapabilityField);
    int vendor = ovw.OVwDbCreateField("vendor", 3, LibOvw.ovwGeneralField);
    int kind = ovw.OVwDbCreateField("kind", 4, LibOvw.ovwGeneralField);
    ovw.OVwDbSetEnumConstants(kind, constants("router", "hub"));
    int a = ovw.OVwDbCreateObjectBySelectionName("a");
    int b = ovw.OVwDbCreateObjectBySelectionName("b");

    // Booleans are passed and read as ints; enumerations are set by name or by index, "hub" being
    // index 1 and "router" index 0 of the constants above.
    ovw.OVwDbSetFieldIntegerValue(a, speed, 100);
    ovw.OVwDbSetFieldBooleanValue(a, up, 1);
    ovw.OVwDbSetFieldStringValue(a, vendor, "hp");
    ovw.OVwDbSetFieldEnumByName(a, kind, "hub");
    ovw.OVwDbSetFieldEnumByValue(b, kind, 0);
    ovw.OVwDbSetFieldValue(b, vendor, binding(vendor, "hp").field_val);
    assertEquals(100, ovw.OVwDbGetFieldIntegerValue(a, speed));
    assertEquals(1, ovw.OVwDbGetFieldBooleanValue(a, up));
    assertEquals("hp", ovw.OVwDbGetFieldStringValue(b, vendor));
    assertEquals("hp", ovw.OVwDbGetFieldValue(a, vendor).string_val);
    assertEquals(1, ovw.OVwDbGetFieldEnumByValue(a, kind));
    assertEquals("router", ovw.OVwDbGetFieldEnumByName(b, kind));

    // a holds five values, the four set above plus its selection name, which is the one name field
    // listed; up is its one capability value.
    assertEquals(5, ovw.OVwDbGetFieldValues(a).count);
    OVwFieldBindList caps = ovw.OVwDbGetCapabilityFieldValues(a);
    assertEquals(1, caps.count);
    assertEquals(up, caps.fields[0].field_id);
    OVwFieldBindList names = ovw.OVwDbGetNameFieldValues(a);
    assertEquals(1, names.count);
    assertEquals("a", names.fields[0].field_val.string_val);

    // Both objects have vendor "hp", so one binding finds a and b in that order; adding Selection
    // Name "b" (its field id looked up below) narrows the result to b alone, and a null list is
    // expected to find at least both.
    OVwObjectIdList hp = ovw.OVwDbListObjectsByFieldValue(binding(vendor, "hp"));
    assertArrayEquals(new int[] {a, b}, hp.object_ids);
    OVwFieldBindList both = new OVwFieldBindList();
    both.count = 2;
    both.fields = new OVwFieldBinding[] {binding(vendor, "hp"), binding(0, "b")};
    both.fields[1].field_id = ovw.OVwDbFieldNameToFieldId("Selection Name");
    assertArrayEquals(new int[] {b}, ovw.OVwDbListObjectsByFieldValues(both).object_ids);
    assertTrue(ovw.OVwDbListObjectsByFieldValues(null).count >= 2);

    // Values come back in the order of the objects asked for; b has no speed, so its entry is null
    // rather than a failure of the whole call.
    OVwObjectFieldList speeds = ovw.OVwDbGetFieldValuesByObjects(objects(a, b), speed);
    assertEquals(100, speeds.field_vals[0].int_val);
    assertNull(speeds.field_vals[1]);

    // Once unset, reading or unsetting speed again is expected to give 46.
    ovw.OVwDbUnsetFieldValue(a, speed);
    assertEquals(46, error(() -> ovw.OVwDbGetFieldValue(a, speed)));
    assertEquals(46, error(() -> ovw.OVwDbUnsetFieldValue(a, speed)));
    OVwFieldIdList ids = new OVwFieldIdList();
    ids.count = 2;
    ids.field_ids = new int[] {up, vendor};
    // The call returns 2 for up and vendor, leaving a with kind and its selection name: 5 − 1 − 2
    // = 2 values.
    assertEquals(2, ovw.OVwDbUnsetFieldValues(a, ids));
    assertEquals(2, ovw.OVwDbGetFieldValues(a).count);
  }

  @Test
  public void valuesOfTheWrongType()
    throws Exception
  {
    int speed = ovw.OVwDbCreateField("speed", 1, 0);
    int kind = ovw.OVwDbCreateField("kind", 4, 0);
    int a = ovw.OVwDbCreateObjectBySelectionName("a");
    // A string for the integer field speed gives 47 both from the setter and at creation; the
    // refused creation leaves a as the one object the null search finds.
    assertEquals(47, error(() -> ovw.OVwDbSetFieldStringValue(a, speed, "fast")));
    assertEquals(47, error(() -> ovw.OVwDbCreateObject(binding(speed, "fast"))));
    assertEquals(1, ovw.OVwDbListObjectsByFieldValue(null).count);
    // kind has no constants yet, so neither index 0 nor "hub" can be set, and both give 45.
    assertEquals(45, error(() -> ovw.OVwDbSetFieldEnumByValue(a, kind, 0)));
    assertEquals(45, error(() -> ovw.OVwDbSetFieldEnumByName(a, kind, "hub")));
    ovw.OVwDbSetFieldIntegerValue(a, speed, 10);
    // An integer value read as string or as boolean gives 47, and the object id 999 gives 40.
    assertEquals(47, error(() -> ovw.OVwDbGetFieldStringValue(a, speed)));
    assertEquals(47, error(() -> ovw.OVwDbGetFieldBooleanValue(a, speed)));
    assertEquals(40, error(() -> ovw.OVwDbGetFieldIntegerValue(999, speed)));
  }
}
