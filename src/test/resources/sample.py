import os


class Greeter:
    def __init__(self, name="world"):
        self.name = name
        register(self)

        def __init__():
            pass

    def greet(self):
        return print("hello", self.name, os.sep)


def register(greeter):
    pass


Greeter().greet()
