package scratch;

import com.daldevel.sthealth.Screen;
import com.daldevel.sthealth.ServerTest;
import com.daldevel.sthealth.app.BaseCallback;
import com.daldevel.sthealth.cache.ImageUploader;
import org.junit.Test;
import org.robolectric.Robolectric;
import android.app.Activity;
import java.io.*;
import java.util.*;

public class OssScratchTest extends ServerTest {
    @Test
    public void up() throws Exception {
        logIn("13800000000", "abc123");
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        File f = new File(a.getCacheDir(), "x.png");
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(20, 20, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream o = new FileOutputStream(f)) { b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o); }
        Object[] r = new Object[1];
        ImageUploader.upload(a, "avatar", Collections.singletonList(f.getPath()), new BaseCallback() {
            public void onSuccess(Object o) { r[0] = o; }
            public void onFail(Object m) { r[0] = m; }
        });
        Screen.settle(() -> r[0] != null, 8000);
        System.out.println("RESULT " + r[0]);
        for (String l : server.log()) System.out.println("LOG " + l);
    }
}
