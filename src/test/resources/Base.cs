public class Animal
{
    public virtual string Sound() { return ""; }
}

public class Rodent : Animal
{
}

public class Box<T>
{
    public T Item;
}
