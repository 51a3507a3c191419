/*
 * Abstract hooks for the analysis to call: the current state, transformers for nodes, per-method
 * processing, loading files, and resolving call targets for an invocation given argument type
 * sets. It also covers checking invocations and receivers against type state, resetting state and
 * reporting incremental mode. Only getDerivedTypes has a body, returning an empty set unless
 * overridden.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.whitesource.analysis.AnalysisNode;
import org.whitesource.analysis.AnalysisState;
import org.whitesource.analysis.Transformer;
import org.whitesource.analysis.ar.nodes.ARFile;
import org.whitesource.analysis.ar.nodes.ARInvocation;
import org.whitesource.analysis.ar.nodes.ARMethod;
import org.whitesource.analysis.ar.nodes.ARType;
import org.whitesource.analysis.ar.nodes.MethodInvocation;
import org.whitesource.analysis.types.analysis.TypeAnalysisState;

public abstract class ParserCallbacks {

    public abstract AnalysisState getState();

    public abstract Transformer getTransformer(AnalysisNode node);

    public abstract void processMethod(AnalysisState state, ARMethod target);

    public abstract ARFile loadFile(String filepath);

    public abstract List<CallTarget> resolveCallTargets(ARMethod callingProgramPoint, MethodInvocation invocation, List<Set<ARType>> argTypes);

    public abstract boolean checkInvocation(TypeAnalysisState origin, ARType receiverType, ARInvocation invocation);

    public Set<ARType> getDerivedTypes(ARType type) {
       return Collections.emptySet();
    }

    public abstract void resetState();

    public abstract boolean isIncremental();

    public abstract boolean checkReceiver(TypeAnalysisState state, ARInvocation invocation, ARType receiver);
}
