/*
 * Carries an image's GL texture name and its design size. Only Tools makes one; width and height
 * come from the bitmap and never change.
 */
package wt.framework.tool;

/**
 * An image as a GL texture, with the image's size in design pixels. name stays 0 while the
 * texture is not made yet (the image was asked for off the GL thread); the first draw makes it.
 */
public class MyTexturesRegion
{
	int imageId, name;
	private float width, height;

	MyTexturesRegion(int imageId, int name, float width, float height)
	{
		this.imageId = imageId;
		this.name = name;
		this.width = width;
		this.height = height;
	}

	public float getWidth()
	{
		return width;
	}

	public float getHeight()
	{
		return height;
	}

	/**
	 * Half sizes, for centring.
	 */
	public float getWidth_H()
	{
		return width / 2;
	}

	public float getHeight_H()
	{
		return height / 2;
	}
}
