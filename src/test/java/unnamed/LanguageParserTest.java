/*
 * Checks two small behaviours: the Python parser refuses an empty file path with
 * EmptyPathException, and NodeCopyVisitor.copy returns a new MemberExpression with a new object
 * node but the same member node.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;
import org.whitesource.analysis.ar.nodes.Identifier;
import org.whitesource.analysis.ar.nodes.MemberExpression;

class LanguageParserTest {
    @Test
    void emptyPathIsRefused() {
        // A null import map and a null tool are passed, so the EmptyPathException has to be raised
        // before either of them is needed.
        assertThrows(EmptyPathException.class, () -> LanguageParser.forLanguage(Language.Python).parseFile("", null, null));
    }

    @Test
    void copiesMemberExpressionDeeply() {
        final Identifier object = new Identifier("self");
        final MemberExpression original = new MemberExpression(object, new Identifier("name"));
        final MemberExpression copy = (MemberExpression) NodeCopyVisitor.copy(original);
        assertNotSame(original, copy);
        assertNotSame(object, copy.getObject());
        assertEquals("self", ((Identifier) copy.getObject()).getName());
        // The copy shares the member Identifier by reference, so the copy is deep only on the
        // object side.
        assertSame(original.getMember(), copy.getMember());
    }
}
