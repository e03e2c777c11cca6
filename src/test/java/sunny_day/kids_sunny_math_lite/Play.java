package sunny_day.kids_sunny_math_lite;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.SoundPool;

import java.lang.reflect.Field;
import java.time.Duration;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

/** What the tests do as a player: start a screen, touch the scene, let time pass. */
final class Play {
	private Play() {
	}

	static <T extends Activity> T start(Class<T> screen, String extra, int value) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		intent.putExtra(extra, value);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static boolean touch(BaseGameActivity screen, float x, float y) {
		return screen.getEngine().getScene().onSceneTouchEvent(new TouchEvent(TouchEvent.ACTION_DOWN, x, y));
	}

	/** Touches the middle of an entity. */
	static boolean touch(BaseGameActivity screen, Entity entity) {
		return touch(screen, entity.getX() + entity.getWidth() / 2, entity.getY() + entity.getHeight() / 2);
	}

	static void idle(double seconds) {
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	static ShadowSoundPool sounds() {
		return shadowOf((SoundPool) field(SoundManager.getInstance(), "mSoundPool"));
	}

	/** Reads a private field of the app's own classes, as a look at the screen would. */
	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) {
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return (T) field.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}
}
