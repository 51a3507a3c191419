#include <stdio.h>

struct point { int x, y; };
static int counter = 0;

int twice(int n)
{
    struct point s = { .x = 1, .y = 2 };
    int *p = &s.x;
    s.y;
    5;
    counter += *p;
    return n * 2;
}

int main(int argc, char **argv)
{
    int x = twice(argc);
    x;
    for (int i = 0; i < 3; i++) {
        if (i % 2 == 0)
            printf("%d: %s\n", twice(i), argv[0]);
    }
    return (int) sizeof(struct point) - x;
}
