/*
 * Abstracts the single action of rating the game.
 */
package fenvafen.shadowess.service;

public interface IRateService 
{
	void rate();
}
