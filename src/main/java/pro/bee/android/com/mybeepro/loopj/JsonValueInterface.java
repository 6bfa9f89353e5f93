/*
 * Single-method contract for types that hand back their value as bytes.
 */
package pro.bee.android.com.mybeepro.loopj;

public interface JsonValueInterface {
	public byte[] getEscapedJsonValue();
}
