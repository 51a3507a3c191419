public class Dog : Animal
{
    public Dog() { }

    public override string Sound() { return "woof"; }
}

public class Puppy : Dog
{
}

public class Kennel : Box<Dog>
{
}

public class Hamster : Rodent
{
}
