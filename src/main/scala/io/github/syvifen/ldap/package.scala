package io.github.syvifen

import com.unboundid.ldap.sdk.{LDAPConnection, LDAPException}
import com.unboundid.util.ssl.{SSLUtil, TrustAllTrustManager}

/**
 * A minimal LDAP client that can only do simple username/password authentication
 * over an SSL channel. See [[auth]] and [[unsafeAuth]].
 */
package object ldap {

  private lazy val unsafeSslUtil = new SSLUtil(new TrustAllTrustManager())

  private lazy val sslUtil = new SSLUtil

  private def authInternal
    (server: String, port: Int, user: String, pass: String, sslUtil: SSLUtil)
  : Boolean = {
    val conn = new LDAPConnection(sslUtil.createSSLSocketFactory)
    try {
      conn.connect(server, port)
      conn.bind(user, pass)
      pass.nonEmpty
    } catch {
      case _: LDAPException =>
        false
    } finally conn.close()
  }

  /**
   * Same as [[auth]], except that it does not verify the TLS certificate. This method
   * is vulnerable to a man-in-the-middle attack, but may be useful for testing.
   */
  def unsafeAuth(server: String, port: Int, user: String, pass: String): Boolean =
    authInternal(server, port, user, pass, unsafeSslUtil)

  /**
   * @return true if, and only if, `user` is authenticated by the LDAP server at
   * `server:port`. The password is `pass`. This function returns `false` on all
   * LDAP errors, including if it cannot connect to the LDAP server.
   */
  def auth(server: String, port: Int, user: String, pass: String): Boolean =
    authInternal(server, port, user, pass, sslUtil)
}
