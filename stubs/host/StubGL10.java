// Stand-in for the device's OpenGL ES context (javax.microedition.khronos.opengles.GL10):
// Robolectric draws no GL frames, so the start and the tests hand the renderer this one. It takes
// every call and hands out fresh texture names from glGenTextures.
package host;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

public final class StubGL10
{
	public static GL10 create()
	{
		final AtomicInteger nextTexture = new AtomicInteger(1);
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) ->
				{
					switch (method.getName())
					{
					case "equals":
						return proxy == args[0];
					case "hashCode":
						return System.identityHashCode(proxy);
					case "toString":
						return "StubGL10";
					case "glGenTextures":
						if (args[1] instanceof int[])
							for (int i = 0; i < (Integer) args[0]; i++)
								((int[]) args[1])[(Integer) args[2] + i] = nextTexture.getAndIncrement();
						break;
					}
					// The return type's default: 0, false or null.
					Class<?> type = method.getReturnType();
					// Every other call does nothing here, where a real GL10 context draws;
					// glGetError always gives 0 and glGetString null.
					return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
				});
	}
}
