[
  {"id": "1", "matchday_date": "Sat 06 Dec 2026", "home_icon": "http://feeds.example/jangwani/images/simba.png", "away_icon": "http://feeds.example/jangwani/images/yanga.png", "home_team": "Simba", "away_team": "Yanga", "home_score": "2", "away_score": "1", "match_status": "FT", "match_hint": "Ligi Kuu"},
  {"id": "2", "matchday_date": "Sun 14 Dec 2026", "home_icon": "http://feeds.example/jangwani/images/azam.png", "away_icon": "http://feeds.example/jangwani/images/simba.png", "home_team": "Azam", "away_team": "Simba", "home_score": "-", "away_score": "-", "match_status": "19:00", "match_hint": "Ligi Kuu"}
]
