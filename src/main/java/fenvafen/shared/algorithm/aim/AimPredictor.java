package fenvafen.shared.algorithm.aim;

import fenvafen.shared.math.Vec2;
import fenvafen.shared.math.Vec2Const;

public class AimPredictor
{
	/**
	 * Returns the unit direction that lets a shot at projSpeed meet a target moving with constant
	 * aimVel, or null when there is no intercept.
	 */
	public Vec2 getAimDir(Vec2Const shooterPos, Vec2Const aimPos, Vec2Const aimVel, double projSpeed)
	{		
		Vec2 relPos = aimPos.sub(shooterPos);		
		double toi = _getToi(relPos, aimVel, projSpeed);
		// toi becomes infinite on a zero denominator, for example when target speed equals
		// projSpeed and b > 0.
		return 		
			(toi == -1 || Double.isInfinite(toi))
			? null
			: relPos.addSelf(aimVel.scale(toi)).normalizeSelf();
	}
	
	public Vec2 getAimPos(Vec2Const shooterPos, Vec2Const aimPos, Vec2Const aimVel, double projSpeed)
	{
		Vec2 relPos = aimPos.sub(shooterPos);
		double toi = _getToi(relPos, aimVel, projSpeed);		
		return 		
			(toi == -1 || Double.isInfinite(toi))
			? null
			: aimPos.add(aimVel.scale(toi));
	}
	
	// Time of intercept, or -1 if there is none.
	private double _getToi(Vec2Const relPos, Vec2Const aimVel, double projSpeed)
	{				
		// Solves |relPos + aimVel*t| = projSpeed*t as a*t^2 + 2b*t + c = 0. For a still target at
		// (10,0) and speed 5: a=-25, c=100, d=2500, so toi = 100/50 = 2.
		double a = aimVel.lengthSqr() - (projSpeed * projSpeed);
		double b = relPos.dot(aimVel);
		double c = relPos.lengthSqr();
		double d = (b * b) - (a * c);
		
		// With sqrt(d) <= b both roots lie in the past (or at infinity), so there is no intercept.
		return d <= 0 || Math.sqrt(d) <= b
			? -1.0
			: c / (Math.sqrt(d) - b);			
	}
}
