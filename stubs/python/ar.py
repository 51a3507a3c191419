"""Stand-in for the Python AR tool: parses a Python file with the ast module and prints its
abstract representation as FILE JSON. Usage: ar.py <file> [symbols]; the symbols path is accepted
and not read. A syntax error leaves its traceback on stderr and a non-zero exit status."""
import ast
import json
import sys

LITERAL_TYPES = ((bool, "BOOL"), (type(None), "NONE"), (int, "INT"), (float, "FLOAT"), (str, "STR"), (bytes, "BYTES"))


def node(node_type, source, **fields):
    if hasattr(source, "lineno"):
        fields["position"] = {"line": source.lineno, "column": source.col_offset}
    return dict(node_type=node_type, **fields)


def parts(n):
    """The expressions below n, through the nodes that are not expressions (operators, comprehensions)."""
    found = []
    for child in ast.iter_child_nodes(n):
        found += [expr(child)] if isinstance(child, ast.expr) else parts(child)
    return found


def expr(n):
    if isinstance(n, ast.Name):
        return node("IDENTIFIER", n, name=n.id)
    if isinstance(n, ast.Attribute):
        return node("MEMBER_EXPRESSION", n, object=expr(n.value), member=node("IDENTIFIER", n, name=n.attr))
    if isinstance(n, ast.Call):
        arguments = [expr(a) for a in n.args]
        arguments += [expr(k.value) if k.arg else node("UNPACK_ARG", k, value=expr(k.value)) for k in n.keywords]
        return node("METHOD_INVOCATION", n, method=expr(n.func), arguments=arguments)
    if isinstance(n, ast.Starred):
        return node("UNPACK_ARG", n, value=expr(n.value))
    if isinstance(n, ast.Constant):
        for python_type, literal_type in LITERAL_TYPES:
            if isinstance(n.value, python_type) and not (python_type is int and abs(n.value) >= 2 ** 63):
                value = n.value.decode("latin-1") if python_type is bytes else n.value
                return node("LITERAL", n, literalType=literal_type, **({} if value is None else {"value": value}))
    return node("COMPOSITE", n, parts=parts(n))


def ar_type(node_type, source, name, statements, **fields):
    t = node(node_type, source, name=name, declarations=[], cfg=[], **fields)
    for s in statements:
        statement(s, t)
    return t


def statement(s, t):
    """Adds s to the type t: definitions to its declarations, everything else to its cfg."""
    if isinstance(s, ast.ClassDef):
        t["declarations"].append(ar_type("CLASS", s, s.name, s.body, superClassExpressions=[expr(b) for b in s.bases]))
    elif isinstance(s, (ast.FunctionDef, ast.AsyncFunctionDef)):
        a = s.args
        positional = a.posonlyargs + a.args
        defaults = list(zip(positional[len(positional) - len(a.defaults):], a.defaults))
        defaults += [(p, d) for p, d in zip(a.kwonlyargs, a.kw_defaults) if d is not None]
        method = ar_type("METHOD", s, s.name, s.body)
        method["cfg"][:0] = [node("DEFAULT_ASSIGNMENT", d, target=node("IDENTIFIER", p, name=p.arg), value=expr(d))
                             for p, d in defaults]
        t["declarations"].append(method)
    elif isinstance(s, ast.Assign):
        t["cfg"] += [node("ASSIGNMENT", s, target=expr(target), value=expr(s.value)) for target in s.targets]
    elif isinstance(s, (ast.AugAssign, ast.AnnAssign)) and s.value:
        t["cfg"].append(node("ASSIGNMENT", s, target=expr(s.target), value=expr(s.value)))
    elif isinstance(s, ast.Return):
        t["cfg"].append(node("RETURN", s, **({"value": expr(s.value)} if s.value else {})))
    elif isinstance(s, ast.Import):
        t["cfg"].append(node("IMPORT", s, names=[a.name for a in s.names]))
    elif isinstance(s, ast.ImportFrom) and s.names[0].name == "*":
        t["cfg"].append(node("IMPORT_ALL", s, module=s.module))
    elif isinstance(s, ast.ImportFrom):
        t["cfg"].append(node("IMPORT", s, module=s.module, names=[a.name for a in s.names]))
    elif isinstance(s, ast.Expr):
        t["cfg"].append(expr(s.value))
    else:
        block(s, t)


def block(n, t):
    """A compound statement: its expressions and nested statements in source order, flattened into t."""
    for child in ast.iter_child_nodes(n):
        if isinstance(child, ast.stmt):
            statement(child, t)
        elif isinstance(child, ast.expr):
            t["cfg"].append(expr(child))
        else:
            block(child, t)


if __name__ == "__main__":
    path = sys.argv[1]
    with open(path, "rb") as source:
        module = ast.parse(source.read(), path)
    json.dump(ar_type("FILE", module, path, module.body, filepath=path), sys.stdout)
