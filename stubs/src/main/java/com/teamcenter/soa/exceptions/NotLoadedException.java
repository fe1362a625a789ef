// Stand-in for the host's (Teamcenter SOA) not-loaded exception.
package com.teamcenter.soa.exceptions;

public class NotLoadedException extends Exception {
}
