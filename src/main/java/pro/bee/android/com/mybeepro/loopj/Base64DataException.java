/*
 * Checked I/O exception type that only carries a detail message.
 */
package pro.bee.android.com.mybeepro.loopj;

import java.io.IOException;

public class Base64DataException extends IOException {

	public Base64DataException(String detailMessage) {
		super(detailMessage);
	}

}
