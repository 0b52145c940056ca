/* Stand-in for the SSO client library, its maker's own: called members only. */
package warwick.sso

import play.api.Configuration

case class Usercode(string: String)

case class User(usercode: Usercode, name: String)

/** Who the app under test sees as logged in. */
case class LoggedInUser(user: Option[User])

object MockUserLookupService {
  def getUsers(config: Configuration): Seq[User] =
    config.get[Map[String, String]]("sso.mockUsers").map { case (usercode, name) => User(Usercode(usercode), name) }.toSeq
}
