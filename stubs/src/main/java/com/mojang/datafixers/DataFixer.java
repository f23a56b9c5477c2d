// Stand-in for Mojang DataFixerUpper's DataFixer: a type only; nothing is upgraded here.
package com.mojang.datafixers;

public interface DataFixer {
}
