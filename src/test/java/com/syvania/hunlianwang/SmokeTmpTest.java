package com.syvania.hunlianwang;

import android.app.Activity;
import android.widget.RadioGroup;
import com.syvania.application.Apps;
import org.junit.Test;
import org.robolectric.Robolectric;

public class SmokeTmpTest extends StandInTestBase {
	@Test
	public void screens() throws Exception {
		MainActivity main = next(login("13800000001", "123456"), MainActivity.class);
		((RadioGroup) main.findViewById(R.id.tabs)).check(3);
		MyActivity my = (MyActivity) main.manager.getCurrentActivity();
		click(my, R.id.mydata);
		MyInfo info = next(my, MyInfo.class);
		waitFor(() -> Apps.personWorkBean != null && Apps.familyBean != null && Apps.spouseRrequireBean != null);
		for (String n : System.getProperty("screens").split(",")) {
			Class<? extends Activity> c = Class.forName("com.syvania.hunlianwang." + n).asSubclass(Activity.class);
			Activity a = Robolectric.buildActivity(c).setup().get();
			long end = System.currentTimeMillis() + 1000;
			waitFor(() -> System.currentTimeMillis() > end);
			System.out.println("SCREEN " + n);
			RunApp.print(a.getWindow().getDecorView());
		}
	}
}
