// Stand-in for the .NET AR runner: loads an assembly with System.Reflection and writes its classes,
// their base classes, methods and nested classes as FILE JSON.
// Usage: PrioritizeArParser.dll <input assembly> <output json> [imports]; the imports path is
// accepted and not read.
using System;
using System.IO;
using System.Linq;
using System.Reflection;

static class Program
{
    const BindingFlags Declared = BindingFlags.DeclaredOnly | BindingFlags.Public | BindingFlags.NonPublic
        | BindingFlags.Instance | BindingFlags.Static;

    static void Main(string[] args)
    {
        var classes = Assembly.LoadFrom(args[0]).GetTypes().Where(t => !t.IsNested).Select(Class);
        File.WriteAllText(args[1], "{\"node_type\":\"FILE\",\"name\":" + Text(Path.GetFileName(args[0]))
            + ",\"filepath\":" + Text(args[0]) + ",\"declarations\":[" + string.Join(",", classes.Where(c => c != null))
            + "],\"cfg\":[]}");
    }

    // Null for what is not a class written in the source, such as the compiler's own classes.
    static string Class(Type type)
    {
        if (!type.IsClass || type.Name.StartsWith("<"))
        {
            return null;
        }
        var members = type.GetConstructors(Declared).Where(c => !c.IsStatic).Select(c => Method(Name(type)))
            .Concat(type.GetMethods(Declared).Select(m => Method(m.Name)))
            .Concat(type.GetNestedTypes(Declared).Select(Class).Where(c => c != null));
        var baseType = type.BaseType;
        var superClass = baseType == null || baseType.FullName == "System.Object" ? ""
            : "{\"node_type\":\"IDENTIFIER\",\"name\":" + Text(Written(baseType)) + "}";
        return "{\"node_type\":\"CLASS\",\"name\":" + Text(Name(type)) + ",\"declarations\":["
            + string.Join(",", members) + "],\"cfg\":[],\"superClassExpressions\":[" + superClass + "]}";
    }

    static string Method(string name)
    {
        return "{\"node_type\":\"METHOD\",\"name\":" + Text(name) + ",\"declarations\":[],\"cfg\":[]}";
    }

    // The name without its generic arity: Box, not Box`1.
    static string Name(Type type)
    {
        var tick = type.Name.IndexOf('`');
        return tick < 0 ? type.Name : type.Name.Substring(0, tick);
    }

    // The name as the source writes it, with its generic arguments: Box<Dog>.
    static string Written(Type type)
    {
        return type.IsGenericType
            ? Name(type) + "<" + string.Join(",", type.GetGenericArguments().Select(Written)) + ">"
            : Name(type);
    }

    static string Text(string value)
    {
        return "\"" + value.Replace("\\", "\\\\").Replace("\"", "\\\"") + "\"";
    }
}
