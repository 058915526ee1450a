[
  {"id": "1", "author": "Ahmed Ally", "title": "Simba beat Yanga 2-1 in the derby", "content": "Simba SC took the Kariakoo derby at Benjamin Mkapa Stadium with two goals in the second half.", "section": "Ligi Kuu", "imageLink": "http://feeds.example/jangwani/images/derby.png", "time": "2 hours ago", "pubdate": "2026-12-10", "comment": "12", "view": "340", "share": "25"},
  {"id": "2", "author": "Ahmed Ally", "title": "Squad travels to Lubumbashi", "content": "The team left Dar es Salaam this morning for the CAF Champions League group match.", "section": "CAF", "imageLink": "http://feeds.example/jangwani/images/squad.png", "time": "1 day ago", "pubdate": "2026-12-09", "comment": "4", "view": "180", "share": "9"}
]
