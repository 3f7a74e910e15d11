/*
 * Handler for a packet body, read after Net has consumed the key byte.
 */
package torveRo;

import java.io.ByteArrayInputStream;

public interface NetConnect {
	public void readData(ByteArrayInputStream bis);
}
