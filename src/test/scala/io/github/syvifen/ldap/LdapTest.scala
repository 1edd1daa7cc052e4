/*
 * Tests two LDAP bind checks against an in-memory LDAPS directory serving a freshly generated
 * self-signed certificate. JUnit constructs one instance per test, so each test starts its own
 * server, and the @After method shuts it down.
 */
package io.github.syvifen.ldap

import com.unboundid.ldap.listener._
import com.unboundid.util.ssl.{KeyStoreKeyManager, SSLUtil}
import org.junit.Assert._
import org.junit.{After, Test}

class LdapTest {

  private val (user, pass) = ("cn=test", "secret")
  private val keys = SelfSignedCertificateGenerator.generateTemporarySelfSignedCertificate("localhost", "JKS")
  private val server = {
    val config = new InMemoryDirectoryServerConfig("dc=test")
    config.addAdditionalBindCredentials(user, pass)
    val ssl = new SSLUtil(new KeyStoreKeyManager(keys.getFirst, keys.getSecond), null)
    config.setListenerConfigs(InMemoryListenerConfig.createLDAPSConfig("ldaps", ssl.createSSLServerSocketFactory))
    new InMemoryDirectoryServer(config)
  }
  server.startListening()
  /**
   * Read after startListening, so the tests connect to the port the listener actually bound.
   */
  private val port = server.getListenPort

  @After def stop(): Unit = server.shutDown(true)

  @Test def unsafeAuthChecksThePassword(): Unit = {
    assertTrue(unsafeAuth("localhost", port, user, pass))
    assertFalse(unsafeAuth("localhost", port, user, "wrong"))
    assertFalse(unsafeAuth("localhost", port, "", ""))
    server.shutDown(true)
    // With the server stopped, the call is expected to return false rather than throw.
    assertFalse(unsafeAuth("localhost", port, user, pass))
  }

  @Test def authChecksTheCertificate(): Unit = {
    // Fails at first because the self-signed certificate is not yet trusted; pointing the trust
    // store at the key store file makes it pass.
    assertFalse(auth("localhost", port, user, pass))
    System.setProperty("javax.net.ssl.trustStore", keys.getFirst.getPath)
    assertTrue(auth("localhost", port, user, pass))
  }
}
