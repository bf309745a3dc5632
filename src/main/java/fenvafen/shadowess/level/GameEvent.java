/*
 * Events Level queues for its caller: a restart after failure, a level start, and leaving a
 * completed level.
 */
package fenvafen.shadowess.level;

public enum GameEvent { Restart, LevelStart, LeaveLevel }
