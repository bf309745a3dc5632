/*
 * Declares an empty editor class with no fields or methods.
 */
package fenvafen.shadowess.client.editor;

public class ToolGroup {
}
