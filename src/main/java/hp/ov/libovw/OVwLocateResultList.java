package hp.ov.libovw;

import java.io.Serializable;

// the objects an application found for a locate request

public class OVwLocateResultList implements Serializable
{
  public int   count;
  /**
   * A single unknown id fails the whole return with 40.
   */
  public int[] object_ids;
}
