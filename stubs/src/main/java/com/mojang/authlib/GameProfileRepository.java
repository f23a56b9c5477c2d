// Stand-in for Mojang authlib's GameProfileRepository: a type only so far.
package com.mojang.authlib;

public interface GameProfileRepository {
}
