/*
 * Holds one atlas entry read from XML: position, size, name and trim offsets. The constructor sets
 * them once and only getters read them. The constructor takes height before width.
 */
package textureManager;

/**
 * One named rectangle of an XML atlas, with its trim offsets.
 */
public class SubTexture {

	private int x, y, height, width, trimX, trimY;
	private String name;

	public SubTexture(int x, int y, int height, int width, String name, int trimX, int trimY) {
		this.x = x;
		this.y = y;
		this.height = height;
		this.width = width;
		this.name = name;
		this.trimX = trimX;
		this.trimY = trimY;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	public String getName() {
		return name;
	}

	public int getTrimX() {
		return trimX;
	}

	public int getTrimY() {
		return trimY;
	}
}
