/*
 * Contract for sprites that compute a global transform, draw through a batch and camera, and
 * report a sort key.
 */
package fenvafen.libgdx.view;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;

public interface ISpriteView
{
	Matrix4 calcGlobalTransform(Matrix4 matrix);
	void draw(SpriteBatch sb, Camera camera);
	double sortId();
}
